/*
 * Holds one shared list of font file paths, built once through an anonymous ArrayList subclass
 * with an instance initializer. Interface fields are implicitly static and final, so every reader
 * sees the same list. The list contents can still be changed.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import java.util.ArrayList;

/**
 * Interface for storing fonts paths
 */
public interface FontPaths {
    /**
     * A font's position in this list is its index for callers that select by number.
     */
    ArrayList<String> fontPaths = new ArrayList<String>() {{
        add("fonts/HelveticaNeueLTStd-Lt.otf");
        add("fonts/Abel-Regular.ttf");
        add("fonts/ComicSansMS3.ttf");
        add("fonts/Constantia Bold Italic.ttf");
        add("fonts/CooperHewitt-Book.otf");
        add("fonts/DancingScript-Regular.ttf");
        add("fonts/Monotype Corsiva.ttf");
        add("fonts/GreatVibes-Regular.ttf");
        add("fonts/BebasNeue Regular.otf");
        add("fonts/Lobster_1.3.otf");
        add("fonts/Lucian Schoenschrift CAT.ttf");
        add("fonts/PoetsenOne-Regular.otf");
        add("fonts/Courgette-Regular.ttf");
    }};
}
