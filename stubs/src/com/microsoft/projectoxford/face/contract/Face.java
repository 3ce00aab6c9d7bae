// Stand-in for the unserved Microsoft Cognitive Services Face client (com.microsoft.projectoxford:face): only the
// members this app calls (FaceServiceClient returns arrays of it).
package com.microsoft.projectoxford.face.contract;

public class Face {
}
