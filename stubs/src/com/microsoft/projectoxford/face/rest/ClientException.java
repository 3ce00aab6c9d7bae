// Stand-in for the unserved Microsoft Cognitive Services Face client (com.microsoft.projectoxford:face): only the
// members this app calls (FaceServiceClient declares it).
package com.microsoft.projectoxford.face.rest;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
