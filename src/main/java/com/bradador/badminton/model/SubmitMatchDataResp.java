package com.bradador.badminton.model;

/**
 * Reply of club event type 7021 (submit the pairs).
 */
public class SubmitMatchDataResp extends CommomResp {
}
