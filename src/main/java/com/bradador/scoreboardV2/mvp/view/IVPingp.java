/*
 * View contract for a match scoreboard: start and end a match, toggle score entry, report errors.
 */
package com.bradador.scoreboardV2.mvp.view;

import androidx.appcompat.app.AppCompatActivity;

public interface IVPingp {

    void initView();

    void begainMatch();

    void endMatch();

    void showErrorExit( String msg);

    void enableAddScore( boolean player);

    /**
     * The returned activity also serves wherever an Android Context is required.
     */
    AppCompatActivity getContext();

    void readyForNext();

}
