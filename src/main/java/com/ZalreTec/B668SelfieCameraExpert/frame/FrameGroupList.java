/*
 * Serves as the serializable root object that FrameStore writes to and reads from its private
 * file.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameGroupList implements Serializable {
    public ArrayList<FrameGroup> groups;

    public FrameGroupList(ArrayList<FrameGroup> groups) {
        this.groups = groups;

    }
}
