/*
 * Keeps the list of collage frames in a private app file using Java serialization. load reads the
 * file and falls back to the built-in grid frames when reading fails. Otherwise it merges the
 * saved file-based frames into a freshly built default list, and in both cases it writes the
 * result back. loadByPhotoCount narrows that list to frames taking a given photo count. A single
 * lazily created instance is shared, and load and save synchronize on it so their file reads and
 * writes don't overlap.
 */
package com.ZalreTec.B668SelfieCameraExpert.frame;

import android.content.Context;
import android.text.TextUtils;

import com.ZalreTec.B668SelfieCameraExpert.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FrameStore {
    /**
     * Name of the file in the app's internal storage. load and save both open it.
     */
    private final String fileName = "FramesList";

    private static FrameStore instance;

    private FrameStore() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FrameStore getInstance() {
        if (instance == null)
            instance = new FrameStore();
        return instance;
    }

    //region utils
    private void filterByPhotoCount(FrameGroupList groups, int photoCount) {
        ArrayList<FrameGroup> list = new ArrayList<>();
        for (int i = 0; i < groups.groups.size(); i++) {
            FrameGroup group = groups.groups.get(i);
            ArrayList<Frame> frames = group.frames;
            ArrayList<Frame> newFrames = new ArrayList<>();
            for (int j = 0; j < frames.size(); j++) {
                Frame frame = frames.get(j);
                // photoCount is a boxed Integer compared with an int, so it is unboxed and
                // compared by value.
                if (frame.photoCount == photoCount)
                    newFrames.add(frame);
            }
            group.frames = newFrames;
            if (newFrames.size() > 0)
                list.add(group);
        }
        groups.groups = list;
    }
    //endregion


    //region create frames
    private void buildDefaultFrames(ArrayList<Frame> mainFrames, ArrayList<FrameGroup> groups) {
        // Default grid frames
        ArrayList<FrameSlot> slots = new ArrayList<>();
        // Builds the fixed grid layouts in frame units, adds them to mainFrames, and wraps
        // mainFrames in one group named "Grid". Every frame here has a null source, so loadBitmap
        // returns null for it. Each has a digits-only thumbnail that loadThumbnail loads as a
        // resource id.
        slots.add(new FrameSlot(0f, 0f, 0f, 0f, 0));
        mainFrames.add(new Frame(0, slots, null, "2131558517", 0f, 0f, 1));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 450f, 600f, 0));
        mainFrames.add(new Frame(1, slots, null, "2131558516", 450f, 600f, 1));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 450f, 450f, 0));
        mainFrames.add(new Frame(2, slots, null, "2131558512", 450f, 450f, 1));

        slots = new ArrayList<>();
        // Slots in multi-photo layouts carry their own resource id; the single-photo frames above
        // pass 0. Here four 225x225 squares tile the 450x450 frame.
        slots.add(new FrameSlot(0f, 0f, 225f, 225f, R.mipmap.pre_layout4_1));
        slots.add(new FrameSlot(225f, 0f, 225f, 225f, R.mipmap.pre_layout4_2));
        slots.add(new FrameSlot(225f, 225f, 225f, 225f, R.mipmap.pre_layout4_3));
        slots.add(new FrameSlot(0f, 225f, 225f, 225f, R.mipmap.pre_layout4_4));
        mainFrames.add(new Frame(3, slots, null, "2131558518", 450f, 450f, 4));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 450f, 300f, R.mipmap.pre_layout5_1));
        slots.add(new FrameSlot(0f, 300f, 450f, 300f, R.mipmap.pre_layout5_2));
        mainFrames.add(new Frame(4, slots, null, "2131558519", 450f, 600f, 2));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 300f, 450f, R.mipmap.pre_layout6_1));
        slots.add(new FrameSlot(300f, 0f, 300f, 450f, R.mipmap.pre_layout6_2));
        mainFrames.add(new Frame(5, slots, null, "2131558520", 600f, 450f, 2));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 150f, 150f, R.mipmap.pre_layout7_1));
        slots.add(new FrameSlot(150f, 0f, 150f, 150f, R.mipmap.pre_layout7_2));
        slots.add(new FrameSlot(300f, 0f, 150f, 150f, R.mipmap.pre_layout7_3));
        slots.add(new FrameSlot(0f, 150f, 150f, 150f, R.mipmap.pre_layout7_4));
        slots.add(new FrameSlot(150f, 150f, 150f, 150f, R.mipmap.pre_layout7_5));
        slots.add(new FrameSlot(300f, 150f, 150f, 150f, R.mipmap.pre_layout7_6));
        slots.add(new FrameSlot(0f, 300f, 150f, 150f, R.mipmap.pre_layout7_7));
        slots.add(new FrameSlot(150f, 300f, 150f, 150f, R.mipmap.pre_layout7_8));
        slots.add(new FrameSlot(300f, 300f, 150f, 150f, R.mipmap.pre_layout7_9));
        // Nine 150x150 squares fill the frame in rows of three, so photoCount 9 matches the slot
        // count.
        mainFrames.add(new Frame(6, slots, null, "2131558521", 450f, 450f, 9));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 150f, 450f, R.mipmap.pre_layout8_1));
        slots.add(new FrameSlot(150f, 0f, 150f, 450f, R.mipmap.pre_layout8_2));
        slots.add(new FrameSlot(300f, 0f, 150f, 450f, R.mipmap.pre_layout8_3));
        mainFrames.add(new Frame(6, slots, null, "2131558522", 450f, 450f, 3));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 300f, 300f, R.mipmap.pre_layout9_1));
        slots.add(new FrameSlot(300f, 0f, 150f, 150f, R.mipmap.pre_layout9_2));
        slots.add(new FrameSlot(300f, 150f, 150f, 150f, R.mipmap.pre_layout9_3));
        slots.add(new FrameSlot(300f, 300f, 150f, 150f, R.mipmap.pre_layout9_4));
        slots.add(new FrameSlot(150f, 300f, 150f, 150f, R.mipmap.pre_layout9_5));
        slots.add(new FrameSlot(0f, 300f, 150f, 150f, R.mipmap.pre_layout9_6));
        // One 300x300 square sits top-left, and five 150x150 squares wrap its right and bottom
        // edges, six slots in all.
        mainFrames.add(new Frame(7, slots, null, "2131558523", 450f, 450f, 6));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 225f, 150f, R.mipmap.pre_layout10_1));
        slots.add(new FrameSlot(0f, 150f, 225f, 150f, R.mipmap.pre_layout10_2));
        slots.add(new FrameSlot(0f, 300f, 225f, 150f, R.mipmap.pre_layout10_3));
        slots.add(new FrameSlot(0f, 450f, 225f, 150f, R.mipmap.pre_layout10_4));
        slots.add(new FrameSlot(225f, 0f, 225f, 300f, R.mipmap.pre_layout10_5));
        slots.add(new FrameSlot(225f, 300f, 225f, 300f, R.mipmap.pre_layout10_6));
        // A 450x600 portrait. The left column holds four 225x150 slots and the right column two
        // 225x300 slots, so each column adds up to 600.
        mainFrames.add(new Frame(8, slots, null, "2131558513", 450f, 600f, 6));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 300f, 150f, R.mipmap.pre_layout11_1));
        slots.add(new FrameSlot(300f, 0f, 150f, 300f, R.mipmap.pre_layout11_2));
        slots.add(new FrameSlot(150f, 300f, 300f, 150f, R.mipmap.pre_layout11_3));
        slots.add(new FrameSlot(0f, 150f, 150f, 300f, R.mipmap.pre_layout11_4));
        slots.add(new FrameSlot(150f, 150f, 150f, 150f, R.mipmap.pre_layout11_5));
        // Four 300x150 or 150x300 rectangles wind around a 150x150 centre slot at (150,150).
        mainFrames.add(new Frame(9, slots, null, "2131558514", 450f, 450f, 5));

        slots = new ArrayList<>();
        slots.add(new FrameSlot(0f, 0f, 150f, 150f, R.mipmap.pre_layout12_1));
        slots.add(new FrameSlot(150f, 0f, 150f, 150f, R.mipmap.pre_layout12_2));
        slots.add(new FrameSlot(300f, 0f, 150f, 450f, R.mipmap.pre_layout12_3));
        slots.add(new FrameSlot(0f, 150f, 300f, 300f, R.mipmap.pre_layout12_4));
        mainFrames.add(new Frame(10, slots, null, "2131558515", 450f, 450f, 4));

        // The group holds the same mainFrames list object, so frames later added to the group's
        // list land in mainFrames too.
        FrameGroup grid = new FrameGroup("Grid", mainFrames);
        groups.add(grid);

    }

    /**
     * Every call builds new Frame and slot objects, so merging or filtering one result never
     * touches another.
     */
    private FrameGroupList createDefaultList(Context context) {
        ArrayList<FrameGroup> groups = new ArrayList<>();
        ArrayList<Frame> mainFrames = new ArrayList<>();
        buildDefaultFrames(mainFrames, groups);
        return new FrameGroupList(groups);
    }

    /**
     * Starts from a new default list and prepends the saved frames whose thumbnail is not
     * digits-only into the default group with the same name. A saved group with no default of that
     * name adds nothing. For example, a saved "Grid" holding two file-based frames plus the twelve
     * defaults yields fourteen frames, with the two saved ones first.
     */
    private FrameGroupList mergeWithDefaults(Context context, FrameGroupList oldList) {
        FrameGroupList defaultList = createDefaultList(context);
        ArrayList<Frame> oldFrames = new ArrayList<>();
        ArrayList<FrameGroup> oldGroups = oldList.groups;
        for (int i = 0; i < oldGroups.size(); i++) {
            ArrayList<Frame> frames = oldGroups.get(i).frames;
            // The frames are copied first and the default-style frames are removed from the copy,
            // so the loop over the saved list is not disturbed.
            oldFrames.addAll(frames);
            for (int j = 0; j < frames.size(); j++) {
                Frame f = frames.get(j);
                // Default frames have a resource id as their thumbnail and are built afresh above,
                // so only the saved frames with a file thumbnail are kept.
                if (f.thumbnail == null || TextUtils.isDigitsOnly(f.thumbnail)) {
                    oldFrames.remove(f);
                }
            }
            for (int j = 0; j < defaultList.groups.size(); j++) {
                if (defaultList.groups.get(j).name.equals(oldGroups.get(i).name)) {
                    // Index 0 puts the saved frames ahead of the defaults.
                    defaultList.groups.get(j).frames.addAll(0, oldFrames);
                    break;
                }
            }
        }
        return defaultList;
    }

    //endregion

    /**
     * Load frames from file
     *
     * @param context application context
     * @return only default frames if file not exists
     */
    public synchronized FrameGroupList load(Context context) {
        // Stays null when the file is missing or unreadable or holds an unknown class, which sends
        // control to the default list.
        FrameGroupList groups = null;
        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            groups = (FrameGroupList) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        FrameGroupList res = null;
        if (groups == null) {
            res = createDefaultList(context);
        } else {
            res = mergeWithDefaults(context, groups);
        }
        // The result is written back on every load, so on a first run the file is created holding
        // the defaults.
        save(context, res);
        return res;
    }

    public FrameGroupList loadByPhotoCount(Context context, int photoCount) {
        FrameGroupList groups = load(context);
        // Counts outside 1..9 return the full list unfiltered; for example, 0 means no filter.
        if (photoCount > 0 && photoCount < 10) {
            filterByPhotoCount(groups, photoCount);
        }
        return groups;
    }

    /**
     * Save frames to file
     *
     * @param context application context
     * @param groups  list ready to write
     */
    public synchronized void save(Context context, FrameGroupList groups) {
        // MODE_PRIVATE replaces any existing contents. An IOException is only printed, and the
        // method returns normally.
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(groups);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
