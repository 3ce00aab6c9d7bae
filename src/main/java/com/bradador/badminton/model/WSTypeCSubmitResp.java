/*
 * Holds only the status, message and server time of a submit reply.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

public class WSTypeCSubmitResp implements Serializable {

    public int status;
    public String message;
    public long server_time;
}
