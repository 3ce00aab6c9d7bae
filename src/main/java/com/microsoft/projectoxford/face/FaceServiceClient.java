package com.microsoft.projectoxford.face;

import com.microsoft.projectoxford.face.contract.Face;
import com.microsoft.projectoxford.face.rest.ClientException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Face detection operations.
 */
public interface FaceServiceClient {
    /**
     * Each constant overrides toString to give the camel-case name the service expects, such as
     * "facialHair". Code that builds the request from these constants must use toString, because
     * name() still returns the Java constant name "FacialHair".
     */
    public enum FaceAttributeType {
        Age {
            public String toString() {
                return "age";
            }
        },
        Gender {
            public String toString() {
                return "gender";
            }
        },
        /**
         * For single-word attributes only the first letter changes case. Here and at HeadPose the
         * inner capital stays, giving "facialHair" and "headPose".
         */
        FacialHair {
            public String toString() {
                return "facialHair";
            }
        },
        Smile {
            public String toString() {
                return "smile";
            }
        },
        HeadPose {
            public String toString() {
                return "headPose";
            }
        },
        Glasses {
            public String toString() {
                return "glasses";
            }
        }
    }


    /**
     * Detects a list of faces within the given URL.
     *
     * @param url               The target URL of image to detect from.
     * @param returnFaceId      A value indicating whether the operation should return Ids of detected faces.
     * @param returnFaceLandmarks  A value indicating whether the operation should return landmarks of the given faces.
     * @param returnFaceAttributes The list of face attributes to analyze.
     * @return An array of detected faces.
     * @throws com.microsoft.projectoxford.face.rest.ClientException Thrown when fails to get data from REST call.
     * @throws IOException Thrown on I/O errors.
     */
    Face[] detect(
            String url,
            boolean returnFaceId,
            boolean returnFaceLandmarks,
            FaceAttributeType[] returnFaceAttributes) throws ClientException, IOException;


    /**
     * Detects a list of faces within the given image stream.
     *
     * @param imageStream       The InputStream of the image to detect from.
     * @param returnFaceId      A value indicating whether the operation should return Ids of detected faces.
     * @param returnFaceLandmarks  A value indicating whether the operation should return landmarks of the given faces.
     * @param returnFaceAttributes The list of face attributes to analyze.
     * @return An array of detected faces.
     * @throws com.microsoft.projectoxford.face.rest.ClientException Thrown when fails to get data from REST call.
     * @throws IOException Thrown on I/O errors.
     */
    Face[] detect(
            InputStream imageStream,
            boolean returnFaceId,
            boolean returnFaceLandmarks,
            FaceAttributeType[] returnFaceAttributes) throws ClientException, IOException;

}
