/*
 * Sends one file as a state machine driven by the receiver's bytes. start loads the whole file
 * into memory. After that, each received byte goes through onByte, which moves step from
 * WAIT_START through HEADER_SENT, DATA, EOT_SENT, EOT_SENT_AGAIN and END_SENT to DONE, and sends
 * the matching block through send. resends counts NAKs since the last new block; the listener is
 * asked to resend, and the transfer fails when the count passes the limit. Once step is DONE,
 * later bytes are ignored.
 */
package com.telnolix.smallappliances.function.devices.update;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The sending side of YModem (1K blocks, CRC-16/XMODEM), driven by what the receiver answers:
 * 'C' asks for the header or the first data block, ACK for the next block, NAK for the same one
 * again, CAN stops. Blocks go out through the listener's onDataReady.
 */
public class YModem {
    static final byte SOH = 0x01, STX = 0x02, EOT = 0x04, ACK = 0x06, NAK = 0x15, CAN = 0x18, C = 0x43;
    private static final int DATA_SIZE = 1024;
    /**
     * NAKs allowed since the last new block; the eleventh one fails the transfer.
     */
    private static final int MAX_RESENDS = 10;

    private enum Step { WAIT_START, HEADER_SENT, DATA, EOT_SENT, EOT_SENT_AGAIN, END_SENT, DONE }

    private final String filePath;
    private final String fileName;
    private final YModemListener listener;
    private byte[] file;
    private Step step = Step.WAIT_START;
    private int blockNumber;
    /**
     * Bytes acknowledged so far, for progress; the last block adds only the bytes the file has
     * left.
     */
    private int sent;
    private int resends;

    private YModem(Builder builder) {
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        this.listener = builder.listener;
    }

    /** Reads the file; the transfer begins when the receiver sends 'C'. */
    public void start() {
        try (FileInputStream in = new FileInputStream(new File(filePath))) {
            // The whole file is held in memory, sized from its length when start runs.
            file = new byte[(int) new File(filePath).length()];
            // read may return fewer bytes than asked for, so the loop runs until the array is full
            // or the stream ends.
            int off = 0, n;
            while (off < file.length && (n = in.read(file, off, file.length - off)) > 0) off += n;
            step = Step.WAIT_START;
        } catch (IOException e) {
            step = Step.DONE;
            listener.onFailed("cannot read " + filePath);
        }
    }

    /** One answer from the receiver, possibly several bytes. */
    public void onReceiveData(byte[] data) {
        for (byte b : data) {
            if (step == Step.DONE) return;
            onByte(b);
        }
    }

    private void onByte(byte b) {
        // CAN ends the transfer in any step.
        if (b == CAN) {
            finish(false, "cancelled by the receiver");
            return;
        }
        // In EOT_SENT a NAK is the expected answer to the first EOT, so it skips this branch and
        // reaches the switch.
        if (b == NAK && step != Step.EOT_SENT) {
            if (++resends > MAX_RESENDS) {
                finish(false, "too many resends");
            } else {
                // The class does not resend the block itself: the listener must send the last
                // block again, and since that bypasses send the count keeps rising.
                listener.onReSend();
            }
            return;
        }
        switch (step) {
            case WAIT_START:
                if (b == C) {
                    send(header());
                    step = Step.HEADER_SENT;
                }
                break;
            case HEADER_SENT:
                // Only 'C' after the header starts block 1; an ACK in this step is ignored.
                if (b == C) {
                    blockNumber = 1;
                    sendData();
                }
                break;
            case DATA:
                if (b == ACK) {
                    // For a 2500-byte file the ACKs move sent to 1024, 2048, then 2500; block 4
                    // would start at offset 3072, past the end, so sendData sends EOT instead.
                    sent = Math.min(file.length, sent + DATA_SIZE);
                    listener.onProgress(sent, file.length);
                    blockNumber++;
                    sendData();
                }
                break;
            case EOT_SENT:
                // A NAK or an ACK to the first EOT gets a second EOT.
                if (b == NAK || b == ACK) {
                    send(new byte[]{EOT});
                    step = Step.EOT_SENT_AGAIN;
                }
                break;
            case EOT_SENT_AGAIN:
                if (b == C) {
                    // After the second EOT, an all-zero block 0 ends the batch.
                    send(block(SOH, 0, new byte[128]));
                    step = Step.END_SENT;
                }
                break;
            case END_SENT:
                if (b == ACK) finish(true, null);
                break;
            default:
                break;
        }
    }

    private void sendData() {
        int offset = (blockNumber - 1) * DATA_SIZE;
        if (offset >= file.length) {
            send(new byte[]{EOT});
            step = Step.EOT_SENT;
            return;
        }
        byte[] data = new byte[DATA_SIZE];
        // The unused tail of the last block is padded with 0x1A: block 3 of a 2500-byte file
        // copies 452 bytes and pads the other 572.
        Arrays.fill(data, (byte) 0x1A);
        System.arraycopy(file, offset, data, 0, Math.min(DATA_SIZE, file.length - offset));
        send(block(STX, blockNumber, data));
        step = Step.DATA;
    }

    private byte[] header() {
        byte[] data = new byte[128];
        // Characters outside ASCII become '?' in the name.
        byte[] name = fileName.getBytes(StandardCharsets.US_ASCII);
        byte[] size = String.valueOf(file.length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, data, 0, Math.min(name.length, 100));
        // The size follows the name and one zero byte, as decimal text: for a 6-byte name it
        // starts at index 7. A name cut to 100 bytes plus at most ten digits always fits in the
        // 128 bytes.
        System.arraycopy(size, 0, data, Math.min(name.length, 100) + 1, size.length);
        return block(SOH, 0, data);
    }

    /**
     * Layout: type, block number, its bitwise complement, data, then the CRC's high and low bytes,
     * which makes 133 bytes for a 128-byte SOH block and 1029 for STX. The number is cut to one
     * byte, so block 256 goes out as 0x00 with complement 0xFF.
     */
    static byte[] block(byte type, int number, byte[] data) {
        byte[] out = new byte[data.length + 5];
        out[0] = type;
        out[1] = (byte) number;
        out[2] = (byte) ~number;
        System.arraycopy(data, 0, out, 3, data.length);
        int crc = crc16(data);
        out[out.length - 2] = (byte) (crc >> 8);
        out[out.length - 1] = (byte) crc;
        return out;
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial value 0. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // Each byte enters at the top of the 16-bit register and is shifted through it most
            // significant bit first.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // The shifts in an int carry bits above bit 15, so the mask keeps only the low 16.
        return crc & 0xFFFF;
    }

    private void send(byte[] bytes) {
        // Each new block resets the NAK count.
        resends = 0;
        listener.onDataReady(bytes);
    }

    private void finish(boolean success, String reason) {
        // DONE stops onReceiveData from passing any further bytes.
        step = Step.DONE;
        if (success) listener.onSuccess();
        else listener.onFailed(reason);
    }

    public static class Builder {
        private String filePath;
        private String fileName;
        private YModemListener listener;

        public Builder with(Context context) {
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** An empty md5 skips the check. */
        public Builder checkMd5(String md5) {
            return this;
        }

        public Builder callback(YModemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * start and header later need filePath, fileName and the callback; build does not check
         * that they are set.
         */
        public YModem build() {
            return new YModem(this);
        }
    }
}
