package com.bradador.badminton.libreacthotfix.bean;

/**
 * A downloaded JS bundle update, handed to DownloadResultListener.downloadSuccess.
 */
public class DownloadFile {
}
