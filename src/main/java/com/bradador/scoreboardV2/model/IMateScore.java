/*
 * Scores of one side (total, overtime total and match score), together with the side number and
 * position they are tied to.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

public interface IMateScore {
    int getTotalOverTimeScore();

    void setTotalOverTimeScore(int totalOverTimeScore);

    int getTotalScore();

    void setMatchScore(int matchScore);

    int getMateOneOrTwo();

    int getMatchScore();

    void setMateOneOrTwo(int mateOneOrTwo);

    void setTotalScore(int totalScore);

    PlacePos getPosition();

    void setPosition(PlacePos position);
}
