package com.bradador.badminton.model;

/**
 * Reply of club event type 7059 (end an event).
 */
public class EndRaceResp extends CommomResp {
}
