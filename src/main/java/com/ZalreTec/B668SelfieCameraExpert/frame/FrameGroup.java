/*
 * Groups frames under a name; FrameStore matches groups by this name when merging saved frames
 * into the defaults.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameGroup implements Serializable {

    public String name;
    public ArrayList<Frame> frames;

    public FrameGroup(String name, ArrayList<Frame> frames) {
        this.name = name;
        this.frames = frames;
    }
}
