/*
 * Maps emoticon names to drawable resource ids and builds the lists of function entries (camera,
 * image, location and others). Two static blocks run once, in source order, when the class is
 * first used: the first fills two insertion-ordered maps from localized string resources, and the
 * second builds the private-chat and group-chat function lists. getImgByName resolves one name to
 * an id, getEmojiMap hands out a whole map, and getEmojiList hands out a function list, each
 * chosen by one of the int type constants. Except for getEmojiList's fresh empty list for other
 * types, what these methods return are the shared static instances, so a caller's edits are seen
 * by every later lookup.
 */
package com.welvozo.app.im.utils;

import android.content.Context;

import com.welvozo.app.Injection;
import com.welvozo.app.im.pojo.EmojiFunction;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EmotionUtils {
    /**
     * Type selectors: 0 searches both maps, 1 only the classic map, 3 only the DM map, and 2 only
     * selects the function lists in getEmojiList. getImgByName has no case for 2 and returns -1
     * for it, and getEmojiMap returns EMPTY_MAP for both 0 and 2.
     */
    public static final int EMOTION_CLASSIC_ALL = 0;
    public static final int EMOTION_CLASSIC_TYPE = 1;
    public static final int EMOTION_FUNCTION = 2;
    public static final int EMOTION_CLASSIC_DM_TYPE = 3;
    /**
     * Shared empty map that getEmojiMap returns for any type other than 1 or 3; it is the same
     * instance every time, so anything a caller puts into it shows up for every later such call.
     */
    public static LinkedHashMap<String, Integer> EMPTY_MAP = new LinkedHashMap<>();
    /**
     * The keys of this map and the next are the text of localized string resources, read once at
     * class load, and the values are drawable ids. A later locale change does not rebuild either
     * map, so names are matched against the strings of the language active at first use.
     */
    public static LinkedHashMap<String, Integer> EMOTION_DM_MAP = new LinkedHashMap<>();
    public static LinkedHashMap<String, Integer> EMOTION_CLASSIC_MAP = new LinkedHashMap<>();

    static {
        // The context must be ready before anything touches this class: a null here makes the
        // first getString throw, which fails class initialization with ExceptionInInitializerError
        // and leaves the class unusable afterwards.
        final Context context = Injection.provideContext();
        // LinkedHashMap keeps first-insertion order, so iterating getEmojiMap(1) yields entries in
        // this sequence; putting a key that already exists replaces its id but keeps its original
        // position.
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_001), R.drawable.sdaima_001);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_002), R.drawable.sdaima_002);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_003), R.drawable.sdaima_003);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_004), R.drawable.sdaima_004);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_004), R.drawable.sdaima_004);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_005), R.drawable.sdaima_005);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_006), R.drawable.sdaima_006);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_007), R.drawable.sdaima_007);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_008), R.drawable.sdaima_008);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_009), R.drawable.sdaima_009);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_010), R.drawable.sdaima_010);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_011), R.drawable.sdaima_011);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_012), R.drawable.sdaima_012);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_013), R.drawable.sdaima_013);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_014), R.drawable.sdaima_014);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_015), R.drawable.sdaima_015);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_016), R.drawable.sdaima_016);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_017), R.drawable.sdaima_017);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_018), R.drawable.sdaima_018);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_019), R.drawable.sdaima_019);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_020), R.drawable.sdaima_020);

        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_021), R.drawable.sdaima_021);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_022), R.drawable.sdaima_022);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_023), R.drawable.sdaima_023);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_024), R.drawable.sdaima_024);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_025), R.drawable.sdaima_025);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_026), R.drawable.sdaima_026);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_027), R.drawable.sdaima_027);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_028), R.drawable.sdaima_028);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_029), R.drawable.sdaima_029);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_030), R.drawable.sdaima_030);

        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_031), R.drawable.sdaima_031);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_032), R.drawable.sdaima_032);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_033), R.drawable.sdaima_033);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_034), R.drawable.sdaima_034);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_035), R.drawable.sdaima_035);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_036), R.drawable.sdaima_036);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_037), R.drawable.sdaima_037);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_038), R.drawable.sdaima_038);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_039), R.drawable.sdaima_039);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_040), R.drawable.sdaima_040);

        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_041), R.drawable.sdaima_041);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_042), R.drawable.sdaima_042);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_043), R.drawable.sdaima_043);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_044), R.drawable.sdaima_044);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_045), R.drawable.sdaima_045);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_046), R.drawable.sdaima_046);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_047), R.drawable.sdaima_047);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_048), R.drawable.sdaima_048);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_049), R.drawable.sdaima_049);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.sdaima_050), R.drawable.sdaima_050);

        // The DM map is filled the same way from its own daima_ resources, fifty puts in numbered
        // order; getImgByName with type 0 reaches it only after a classic miss.
        EMOTION_DM_MAP.put(context.getString(R.string.daima_001), R.drawable.daima_001);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_002), R.drawable.daima_002);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_003), R.drawable.daima_003);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_004), R.drawable.daima_004);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_005), R.drawable.daima_005);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_006), R.drawable.daima_006);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_007), R.drawable.daima_007);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_008), R.drawable.daima_008);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_009), R.drawable.daima_009);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_010), R.drawable.daima_010);

        EMOTION_DM_MAP.put(context.getString(R.string.daima_011), R.drawable.daima_011);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_012), R.drawable.daima_012);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_013), R.drawable.daima_013);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_014), R.drawable.daima_014);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_015), R.drawable.daima_015);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_016), R.drawable.daima_016);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_017), R.drawable.daima_017);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_018), R.drawable.daima_018);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_019), R.drawable.daima_019);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_020), R.drawable.daima_020);

        EMOTION_DM_MAP.put(context.getString(R.string.daima_021), R.drawable.daima_021);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_022), R.drawable.daima_022);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_023), R.drawable.daima_023);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_024), R.drawable.daima_024);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_025), R.drawable.daima_025);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_026), R.drawable.daima_026);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_027), R.drawable.daima_027);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_028), R.drawable.daima_028);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_029), R.drawable.daima_029);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_030), R.drawable.daima_030);

        EMOTION_DM_MAP.put(context.getString(R.string.daima_031), R.drawable.daima_031);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_032), R.drawable.daima_032);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_033), R.drawable.daima_033);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_034), R.drawable.daima_034);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_035), R.drawable.daima_035);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_036), R.drawable.daima_036);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_037), R.drawable.daima_037);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_038), R.drawable.daima_038);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_039), R.drawable.daima_039);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_040), R.drawable.daima_040);

        EMOTION_DM_MAP.put(context.getString(R.string.daima_041), R.drawable.daima_041);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_042), R.drawable.daima_042);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_043), R.drawable.daima_043);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_044), R.drawable.daima_044);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_045), R.drawable.daima_045);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_046), R.drawable.daima_046);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_047), R.drawable.daima_047);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_048), R.drawable.daima_048);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_049), R.drawable.daima_049);
        EMOTION_DM_MAP.put(context.getString(R.string.daima_050), R.drawable.daima_050);
    }

    /**
     * Returns the drawable id for an emoticon name, or -1 when nothing matches, so callers must
     * check for -1 before using the result as a resource id. A null name finds nothing in these
     * maps and also ends as -1.
     */
    public static int getImgByName(int type, String imgname) {
        // Stays null for any type without a case, such as EMOTION_FUNCTION or an unknown value,
        // and that falls through to -1 below.
        Integer integer = null;
        switch (type) {
            case EMOTION_CLASSIC_ALL:
                // classic set first, then fall back to the DM set
                integer = EMOTION_CLASSIC_MAP.get(imgname);
                // A negative stored id counts as a miss too. Example: a name present only in the
                // DM map gives null from the classic map and then its DM id; a name in neither map
                // gives null twice and ends as -1.
                if(integer == null || integer < 0){
                    integer = EMOTION_DM_MAP.get(imgname);
                }
                break;
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(imgname);
                break;
            case EMOTION_CLASSIC_DM_TYPE:
                integer = EMOTION_DM_MAP.get(imgname);
                break;

        }
        // Unboxes the found id; the null check avoids the NullPointerException that unboxing null
        // would throw.
        return integer == null ? -1 : integer;
    }

    /**
     * Returns the live map itself, not a copy, so a caller that adds or removes entries changes
     * what getImgByName finds afterwards. Type 0 gets the empty map here, even though getImgByName
     * searches both maps for it.
     */
    public static LinkedHashMap<String, Integer> getEmojiMap(int type) {

        switch (type) {
            case EMOTION_CLASSIC_TYPE:
                return EMOTION_CLASSIC_MAP;
            case EMOTION_CLASSIC_DM_TYPE:
                return EMOTION_DM_MAP;
            default:
                return EMPTY_MAP;
        }
    }

    /**
     * Filled by the static block below; the list order is the order callers receive from
     * getEmojiList.
     */
    public static ArrayList<EmojiFunction> EMOJI_FUNCTION;
    public static ArrayList<EmojiFunction> EMOJI_GROUP_FUNCTION;

    static {
        // Fetches the context the same way as the first block, so the same readiness requirement
        // applies.
        final Context context = Injection.provideContext();
        EMOJI_FUNCTION = new ArrayList<>();
        EMOJI_GROUP_FUNCTION = new ArrayList<>();

        // Each entry pairs a string tag, a drawable and a label read once from resources; entries
        // appear in getEmojiList's result in this add order, six for private chat.
        EMOJI_FUNCTION.add(new EmojiFunction("camera", R.drawable.chat_takepic_selector, context.getString(R.string.chat_image)));
        EMOJI_FUNCTION.add(new EmojiFunction("image", R.drawable.chat_image_selector, context.getString(R.string.chat_takepic)));
        EMOJI_FUNCTION.add(new EmojiFunction("location", R.drawable.chat_location_selector, context.getString(R.string.chat_location)));
        EMOJI_FUNCTION.add(new EmojiFunction("redpackt", R.drawable.chat_red_packet_selector, context.getString(R.string.chat_red_packet)));
        EMOJI_FUNCTION.add(new EmojiFunction("transfer", R.drawable.transfer_ico, context.getString(R.string.transfer)));
        EMOJI_FUNCTION.add(new EmojiFunction("file", R.drawable.chat_file_selector, context.getString(R.string.chat_file)));


        // Group chat uses its own list instance with the same entries but the transfer, so either
        // list can be changed without affecting the other.
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction("camera", R.drawable.chat_takepic_selector, context.getString(R.string.chat_image)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction("image", R.drawable.chat_image_selector, context.getString(R.string.chat_takepic)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction("location", R.drawable.chat_location_selector, context.getString(R.string.chat_location)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction("redpackt", R.drawable.chat_red_packet_selector, context.getString(R.string.chat_red_packet)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction("file", R.drawable.chat_file_selector, context.getString(R.string.chat_file)));
    }

    /**
     * For EMOTION_FUNCTION this returns the shared private or group list, so a caller's changes
     * persist for later calls; any other type gets a new empty raw ArrayList each time, which the
     * caller may change freely. Example: getEmojiList(2, true) gives the five group entries, and
     * getEmojiList(1, false) gives an empty list.
     */
    public static ArrayList getEmojiList(int type, boolean isGroupChat) {
        switch (type) {
            case EMOTION_FUNCTION:
                return isGroupChat ? EMOJI_GROUP_FUNCTION : EMOJI_FUNCTION;
            default:
                return new ArrayList();
        }
    }
}
