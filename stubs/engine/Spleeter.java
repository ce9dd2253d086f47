// Stand-in for the native stem separation engine, which is not rebuilt here. It reads a 16-bit PCM
// WAV and does not separate: every stem is the input itself, so the mix is the input at the mean of
// the five stem volumes plus the Record stem (the microphone recording) at its own volume.
package engine;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Spleeter {
    public static final int BLOCK = 4096;
    /** The engine's slots, in which the volumes come and the stems are written. */
    public static final String[] STEMS = {"Vocals", "Piano", "Drums", "Bass", "Other", "Record"};

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public static float[] input = new float[0];
    public static float[] record = new float[0];
    public static float[] volumes = {1, 1, 1, 1, 1, 1};
    public static int sampleRate = 44100;
    public static int position = 0;

    public static synchronized void setVolumes(float[] stemVolumes) {
        volumes = stemVolumes.clone();
    }

    public static synchronized void seek(int samplePosition) {
        position = Math.max(0, Math.min(samplePosition, input.length));
    }

    /** Reads the WAV into mono samples; false when it is not a 16-bit PCM WAV. */
    public static boolean load(String path, ProgressListener listener) {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (bytes.length < 12 || buffer.getInt(0) != 0x46464952 || buffer.getInt(8) != 0x45564157) {
                return false;
            }
            int channels = 0, rate = 0, offset = 12;
            while (offset + 8 <= bytes.length) {
                int id = buffer.getInt(offset), size = buffer.getInt(offset + 4);
                if (id == 0x20746d66) { // "fmt "
                    if (buffer.getShort(offset + 8) != 1 || buffer.getShort(offset + 22) != 16) {
                        return false;
                    }
                    channels = buffer.getShort(offset + 10);
                    rate = buffer.getInt(offset + 12);
                } else if (id == 0x61746164 && channels > 0) { // "data"
                    int frames = Math.min(size, bytes.length - offset - 8) / (2 * channels);
                    float[] samples = new float[frames];
                    for (int i = 0; i < frames; i++) {
                        float sum = 0;
                        for (int c = 0; c < channels; c++) {
                            sum += buffer.getShort(offset + 8 + 2 * (i * channels + c));
                        }
                        samples[i] = sum / channels;
                        if (listener != null && i % (frames / 10 + 1) == 0) {
                            listener.onProgress((int) (i * 100L / frames));
                        }
                    }
                    synchronized (Spleeter.class) {
                        input = samples;
                        record = new float[frames];
                        sampleRate = rate;
                        position = 0;
                    }
                    return true;
                }
                offset += 8 + size + (size & 1);
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
        return false;
    }

    public static int length() {
        return input.length;
    }

    /** Fills the block with the mix from the current position on; returns the samples given. */
    public static synchronized int read(short[] block) {
        float mean = (volumes[0] + volumes[1] + volumes[2] + volumes[3] + volumes[4]) / 5;
        int n = Math.min(block.length, input.length - position);
        for (int i = 0; i < n; i++) {
            block[i] = clip(input[position + i] * mean + record[position + i] * volumes[5]);
        }
        position += n;
        return n;
    }

    /** Writes microphone samples into the Record stem from the given sample position. */
    public static synchronized void record(int at, short[] samples, int count) {
        for (int i = 0; i < count && at + i < record.length; i++) {
            if (at + i >= 0) {
                record[at + i] = samples[i];
            }
        }
    }

    /** Root mean square of a stem at its volume over the block at the current position, 0 to 1. */
    public static synchronized float amplitude(int stem) {
        float[] source = stem == 5 ? record : input;
        int end = Math.min(source.length, position + BLOCK);
        double sum = 0;
        for (int i = position; i < end; i++) {
            sum += source[i] * source[i];
        }
        return end > position ? (float) (Math.sqrt(sum / (end - position)) / 32768 * volumes[stem]) : 0;
    }

    /** Writes the six stems at their volumes as mono WAVs into the folder; returns their paths. */
    public static synchronized String[] writeStems(File folder) throws IOException {
        folder.mkdirs();
        String[] paths = new String[STEMS.length];
        for (int s = 0; s < STEMS.length; s++) {
            float[] source = s == 5 ? record : input;
            File file = new File(folder, STEMS[s] + ".wav");
            ByteBuffer data = ByteBuffer.allocate(44 + 2 * source.length).order(ByteOrder.LITTLE_ENDIAN);
            data.putInt(0x46464952).putInt(36 + 2 * source.length).putInt(0x45564157)
                    .putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(sampleRate).putInt(2 * sampleRate).putShort((short) 2).putShort((short) 16)
                    .putInt(0x61746164).putInt(2 * source.length);
            for (float sample : source) {
                data.putShort(clip(sample * volumes[s]));
            }
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.write(data.array());
            }
            paths[s] = file.getPath();
        }
        return paths;
    }

    private static short clip(float sample) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample)));
    }
}
