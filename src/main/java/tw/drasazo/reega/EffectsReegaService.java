/*
 * Second singleton with the same four beep clips as Effects, but it plays at full volume and does
 * not restrict which IDs may be played. init must be called first so the pool exists; the
 * deprecation warning suppressed there comes from the SoundPool constructor.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class EffectsReegaService {
    private static final String TAG = EffectsReegaService.class.toString();
    public static final int SOUND_1 = 1;
    public static final int SOUND_2 = 2;
    public static final int SOUND_3 = 3;
    public static final int SOUND_4 = 4;

    private static final EffectsReegaService INSTANCE = new EffectsReegaService ();

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private int volume;

    int priority = 1;
    int no_loop = 0;
    float normal_playback_rate = 1f;

    private EffectsReegaService() { }

    public static EffectsReegaService getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
	public void init(Context context) {

        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();

        soundPoolMap.put(SOUND_1, soundPool.load(context, R.raw.beep1, 1));
        soundPoolMap.put(SOUND_2, soundPool.load(context, R.raw.beep2, 1));
        soundPoolMap.put(SOUND_3, soundPool.load(context, R.raw.beep3, 1));
        soundPoolMap.put(SOUND_4, soundPool.load(context, R.raw.beeplong, 1));
        volume = ((AudioManager) ((Context) (context)).getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * Passes any ID straight to the pool at full left and right volume.
     */
    public void playSound(int soundID) {

		soundPool.play(soundID,1,1, priority, no_loop, normal_playback_rate);
    }

    /**
     * Same call at 0.01 volume, so the sound is close to inaudible.
     */
    public void playNoSound(int soundID) {

		soundPool.play(soundID,0.01f,0.01f, priority, no_loop, normal_playback_rate);
    }
}
