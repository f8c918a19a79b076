package com.welvozo.app.im.ui.fragment.emoji;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.utils.EmotionUtils;

/**
 * Makes the pages of the chat input panel by key: 1 classic emoji, 2 the function panel (whose
 * buttons differ for groups), 3 the sticker set.
 */
public class FragmentFactory {
    private static FragmentFactory sFactory;

    private FragmentFactory() {
    }

    public static synchronized FragmentFactory getSingleFactoryInstance() {
        if (sFactory == null) {
            sFactory = new FragmentFactory();
        }
        return sFactory;
    }

    public BaseFragment getFragment(int key, boolean isGroup) {
        switch (key) {
            case 1:
                return EmojiContentFragment.newInstance(EmotionUtils.EMOTION_CLASSIC_TYPE);
            case 2:
                return EmojiFunctionFragment.newInstance(EmotionUtils.EMOTION_FUNCTION, isGroup);
            case 3:
                return EmojiPhizFragment.newInstance(EmotionUtils.EMOTION_CLASSIC_DM_TYPE);
            default:
                return null;
        }
    }
}
