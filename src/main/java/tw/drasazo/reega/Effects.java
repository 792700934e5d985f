/*
 * Process-wide singleton that loads four short beep clips into a SoundPool and plays them at a
 * fixed low volume. init must run before playSound, since playSound uses the pool that init
 * creates; calling init again builds a new pool and reloads the clips.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Effects {
    private static final String TAG = Effects.class.toString();
    public static final int SOUND_1 = 1;
    public static final int SOUND_2 = 2;
    public static final int SOUND_3 = 3;
    public static final int SOUND_4 = 4;

    private static final Effects INSTANCE = new Effects ();

    private Context context;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private int volume;

    int priority = 1;
    int no_loop = 0;
    float normal_playback_rate = 1f;

    private Effects() { }

    public static Effects getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;	
		
        // At most 4 clips sound at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();

        // load works asynchronously, so a playSound right after init may play nothing until
        // loading completes.
        soundPoolMap.put(SOUND_1, soundPool.load(context, R.raw.beep1, 1));
        soundPoolMap.put(SOUND_2, soundPool.load(context, R.raw.beep2, 1));
        soundPoolMap.put(SOUND_3, soundPool.load(context, R.raw.beep3, 1));
        soundPoolMap.put(SOUND_4, soundPool.load(context, R.raw.beeplong, 1));
        volume = ((AudioManager) ((Context) (context)).getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    public void playSound(int soundID) {
    	
    	// Only the four SOUND_ constants play, all at 0.2 on both channels, priority 1, no loop
    	// and normal rate; any other value is ignored.
    	if(soundID == SOUND_1){
            soundPool.play(soundID,0.2f,0.2f, priority, no_loop, normal_playback_rate);
    		return;
    	}
    	
    	if(soundID == SOUND_2 || soundID == SOUND_3){
            soundPool.play(soundID,0.2f,0.2f, priority, no_loop, normal_playback_rate);
    		return;
    	}
    	
    	if(soundID == SOUND_4){
            soundPool.play(soundID,0.2f,0.2f, priority, no_loop, normal_playback_rate);
    		return;
    	}    	
    }
}
