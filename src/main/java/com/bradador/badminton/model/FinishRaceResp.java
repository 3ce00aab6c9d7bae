package com.bradador.badminton.model;

/**
 * Reply of the finish-event request.
 */
public class FinishRaceResp extends CommomResp {
}
