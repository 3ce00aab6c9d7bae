package com.bradador.badminton.model;

/**
 * Reply of the hand-score submit (club event type 124): the same page of matches as GoingMatchResp.
 */
public class SubmitScoreResp extends CommomResp {
}
