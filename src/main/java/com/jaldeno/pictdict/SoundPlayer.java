/*
 * Plays recorded word sounds from two slots, one for each language of the current pair. playPair
 * opens a RecordFileReader on each language's sound file, trying one directory and then another.
 * playSound reads a record by id, decodes it to PCM through PDJNIInterface.genAMR and plays it in
 * a one-shot AudioTrack. All static methods act on the most recently constructed instance, so a
 * SoundPlayer must be constructed before playSound or isLoaded is called.
 */
package com.jaldeno.pictdict;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;

import java.io.File;

public final class SoundPlayer {
    /**
     * Set by every constructor call; a later SoundPlayer replaces the one the static methods use.
     */
    private static SoundPlayer    instance = null;
    /**
     * Slot 0 holds the reader for the first language and slot 1 the reader for the second, as
     * filled by playPair.
     */
    private RecordFileReader[]    sounds         = new RecordFileReader[2];
    private String                dataDir        = "";
    private String                soundDir       = "";
    private AudioTrack            audioTrack = null;
    
    public SoundPlayer(String dataPath,String soundPath) {
        instance = this;
        dataDir  = dataPath;
        soundDir = soundPath;
    }
    
    public static void stopAll()
    {
        // Closes and clears both slots; with no instance it does nothing.
        if (instance != null)
        for (int i = 0; instance.sounds.length != i; i++)
        {
            if (instance.sounds[i] != null) 
                instance.sounds[i].close();
            instance.sounds[i] = null;
        }
    }
    
    public static void playSound(long wordSoundId, int soundIndex) {
        if (isLoaded(soundIndex)) {
            // wordSoundId is narrowed to int and used as the record index.
            byte[] sound = instance.sounds[soundIndex].readRecord((int)wordSoundId);
            short[] pcmData = PDJNIInterface.genAMR(sound);

            if (instance != null && pcmData != null && pcmData.length != 0) {
                // Only one track exists at a time: the previous one is stopped and released before
                // a new sound starts, so a new word cuts off the last one.
                if (instance.audioTrack != null) {
                	instance.audioTrack.stop();
                	instance.audioTrack.release();
                	instance.audioTrack = null;
                }
                
                try {
                    // Example: 16000 decoded samples are one second at 16 kHz mono, and 16-bit
                    // samples need 32000 bytes, hence pcmData.length * 2; MODE_STATIC plays the
                    // buffer once, after it has been written in full.
                    instance.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, pcmData.length * 2 , AudioTrack.MODE_STATIC);
                    instance.audioTrack.write(pcmData, 0, pcmData.length);
                    instance.audioTrack.play();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    instance.audioTrack = null;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    instance.audioTrack = null;
                }
            }
        }
    }

    public static void playPair(LanguageConfig langConf, int soundA, int soundB)
    {
        if (instance != null) {
            // soundA fills slot 0 and soundB fills slot 1.
            instance.loadSound(langConf.getLanguage(soundA), 0);
            instance.loadSound(langConf.getLanguage(soundB), 1);
        }
    }

    private void loadSound(LanguageEntry langEntry, int index)
    {
        // Clearing the slot first means a null entry, or a file that cannot be found or opened,
        // leaves the slot empty and isLoaded false.
        if (sounds[index] != null)
            sounds[index].close();
        sounds[index] = null;
        if (langEntry != null)
            if (langEntry.files.length == 1) {
                if (ProductEdition.LUX != BuildVariant.edition && ProductEdition.ITRAVL2 != BuildVariant.edition) {
                    // Other editions try soundDir first and fall back to dataDir only when
                    // external storage is mounted.
                    if(!loadFile(index, soundDir + "/" + langEntry.files[0].name) && isStorageMounted())
                        loadFile(index, dataDir + "/" + langEntry.files[0].name);
                }
                else // LUX or iTravelL2
                {
                    // These editions try dataDir/pictdict first and fall back to sound/pictdict on
                    // external storage when it is mounted.
                    if(!loadFile(index, dataDir + "/pictdict/" + langEntry.files[0].name))
                    {
                        if(isStorageMounted())
                            loadFile(index, Environment.getExternalStorageDirectory().getAbsolutePath() + "/sound/pictdict/" + langEntry.files[0].name);
                    }
                }
            }
    }
    
    private static boolean isStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isLoaded(int soundIndex)
    {
        // Any index of 2 or more reports false.
        return soundIndex < instance.sounds.length && instance.sounds[soundIndex] != null;
    }
    
    private static boolean loadFile(int index, String filePath) {
        File   file     = new File(filePath);
        
        // A reader is kept only when the file exists and open succeeds; otherwise the slot stays
        // as loadSound left it.
        if(file.exists()){
            RecordFileReader fileReader = new RecordFileReader();
            
            if(fileReader.open(filePath, 0)){
                instance.sounds[index] = fileReader;
                return true;
            }
        }
        return false;
    }
}
