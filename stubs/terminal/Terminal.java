// Stand-in for the payment terminal's hardware (card slots, PSAM, scanner, printer paper): the shared device state
// that every device stand-in (com.dorsaza.upos.sdk, com.newland.*, ...) goes through.
//
// The one way a run (a test or the start command) presents something is to set these fields before the app reads
// them (the dorsaza card slots and scanner answer at once with what is presented):
//   Terminal.track2 = "6228480000000000001=49121010000000000"; Terminal.track3 = null;   // swipe a magnetic card
//   Terminal.icCard = new Terminal.CpuCard("6228480000000000001", "123456");           // insert a CPU card
//   Terminal.scanCode = "134567890123456789";      // the next code any scanner reads (consumed by that read)
//   Terminal.psamTid = "10000001";                  // the terminal id in the PSAM (8 digits)
//   Terminal.reset();                               // no card, no code, default PSAM
// The CPU card keeps every change (PIN, tries left, files) in its own object. Prints land in
// <files dir>/prints/0001.txt, 0002.png ... one file per job.
package terminal;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Terminal {
    private static final String DEFAULT_PSAM_TID = "10000001";
    public static volatile String track2;
    public static volatile String track3;
    public static volatile CpuCard icCard;
    public static volatile String scanCode;
    public static volatile String psamTid = DEFAULT_PSAM_TID;

    /** Application ADF of the fuel card, and the PSAM's payment directory. */
    static final byte[] ADF = hex("A00000000353494E4F4348454D");
    static final byte[] PSE = hex("315041592E5359532E4444463031");

    private static byte[] psamKeyData = new byte[0];
    private static byte[] psamResponse;

    private Terminal() {
    }

    /** The presented IC card answers one APDU (command bytes in, response incl. SW1 SW2 out); null when no card. */
    public static byte[] cardApdu(byte[] apdu) {
        CpuCard card = icCard;
        return card == null ? null : card.exchange(apdu);
    }

    /**
     * The PSAM answers one APDU: select (ADF or 1PAY.SYS.DDF01), read binary of SFI 16 (the terminal id psamTid as
     * BCD), 801A (keeps its data as the key data), 80FA (mac over key data + command data; answers 61xx, the result
     * waits for GET RESPONSE 00C0, like a T=0 card). So card authentication gives mac(card serial + challenge), and a
     * MAC request (801A without data, then 80FA0500 with the 8-byte initial vector and the padded data) gives
     * mac(initial vector + padded data), of which the caller fetches the first 4 bytes.
     */
    public static synchronized byte[] psamApdu(byte[] apdu) {
        Command c = new Command(apdu);
        switch (c.ins) {
            case 0xA4:
                return sw(Arrays.equals(c.data, ADF) || Arrays.equals(c.data, PSE) ? 0x9000 : 0x6A82);
            case 0xB0:
                if (c.p1 != 0x96) {
                    return sw(0x6A82);
                }
                return c.read(hex(psamTid));
            case 0x1A:
                psamKeyData = c.data;
                return sw(0x9000);
            case 0xFA:
                byte[] in = new byte[psamKeyData.length + c.data.length];
                System.arraycopy(psamKeyData, 0, in, 0, psamKeyData.length);
                System.arraycopy(c.data, 0, in, psamKeyData.length, c.data.length);
                psamResponse = mac(in);
                return sw(0x6100 | psamResponse.length);
            case 0xC0:
                if (psamResponse == null) {
                    return sw(0x6985);
                }
                byte[] out = c.read(psamResponse);
                psamResponse = null;
                return out;
            default:
                return sw(0x6D00);
        }
    }

    /** MAC rule shared with the card-host stand-in: first 8 bytes of SHA-256 over the data. */
    public static byte[] mac(byte[] data) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps one print job where a run can read it: a file per job under <files dir>/prints/ ; null if it can't be written. */
    public static File keepPrint(Context context, String text) {
        try {
            File f = nextPrintFile(context, ".txt");
            OutputStream out = new FileOutputStream(f);
            out.write(text.getBytes("UTF-8"));
            out.close();
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File keepPrint(Context context, Bitmap bitmap) {
        try {
            File f = nextPrintFile(context, ".png");
            OutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return f;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static synchronized File nextPrintFile(Context context, String suffix) throws IOException {
        File dir = new File(context.getFilesDir(), "prints");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        String[] done = dir.list();
        return new File(dir, String.format("%04d%s", (done == null ? 0 : done.length) + 1, suffix));
    }

    /** Back to no card, no scan code, default PSAM tid. */
    public static synchronized void reset() {
        track2 = null;
        track3 = null;
        icCard = null;
        scanCode = null;
        psamTid = DEFAULT_PSAM_TID;
        psamKeyData = new byte[0];
        psamResponse = null;
    }

    /**
     * A fuel CPU card. Files by short file id: 0x15 (30 bytes: bytes 0-7 the first 16 digits of the card number as
     * BCD, bytes 10-19 "0" + the 19-digit card number as BCD; bytes 12-19 are the card serial used in external
     * authentication), 0x1A (64 bytes of limits: bytes 1-7 the week days as text, '1' = may consume, bytes 8-11 the
     * HHmmHHmm time span as BCD, then BCD limits, 0 = none), 0x1B (48 bytes of consume totals, all 0 at first).
     * A run may change or add files. The PIN is 6 digits, 3 tries; after the third wrong one the card answers 6983.
     */
    public static final class CpuCard {
        public final Map<Integer, byte[]> files = new HashMap<Integer, byte[]>();
        public String pin;
        public int pinTries = 3;
        /** Application blocked: selecting it answers 6A81. */
        public boolean locked;
        private byte[] challenge;

        public CpuCard(String cardNo, String pin) {
            this.pin = pin;
            String no = ("00000000000000000000" + cardNo).substring(cardNo.length());
            byte[] f15 = new byte[30];
            System.arraycopy(hex(no.substring(1, 17)), 0, f15, 0, 8);
            System.arraycopy(hex(no), 0, f15, 10, 10);
            files.put(0x15, f15);
            byte[] f1a = new byte[64];
            Arrays.fill(f1a, 1, 8, (byte) '1');
            System.arraycopy(hex("00002359"), 0, f1a, 8, 4);
            files.put(0x1A, f1a);
            files.put(0x1B, new byte[48]);
        }

        public synchronized byte[] exchange(byte[] apdu) {
            Command c = new Command(apdu);
            switch (c.ins) {
                case 0xA4:
                    if (!Arrays.equals(c.data, ADF)) {
                        return sw(0x6A82);
                    }
                    return sw(locked ? 0x6A81 : 0x9000);
                case 0xB0:
                case 0xD6: {
                    byte[] file = (c.p1 & 0x80) == 0 ? null : files.get(c.p1 & 0x1F);
                    if (file == null) {
                        return sw(0x6A82);
                    }
                    if (c.ins == 0xB0) {
                        return c.p2 > file.length ? sw(0x6B00) : c.read(Arrays.copyOfRange(file, c.p2, file.length));
                    }
                    // 04D6 carries a 4-byte MAC after the data
                    int n = c.data.length - (c.cla == 0x04 ? 4 : 0);
                    if (n <= 0 || c.p2 + n > file.length) {
                        return sw(0x6700);
                    }
                    System.arraycopy(c.data, 0, file, c.p2, n);
                    return sw(0x9000);
                }
                case 0x84:
                    challenge = new byte[8];
                    new SecureRandom().nextBytes(challenge);
                    return c.read(challenge);
                case 0x82: {
                    if (challenge == null) {
                        return sw(0x6984);
                    }
                    byte[] in = new byte[16];
                    System.arraycopy(files.get(0x15), 12, in, 0, 8);
                    System.arraycopy(challenge, 0, in, 8, 8);
                    challenge = null;
                    return sw(Arrays.equals(c.data, mac(in)) ? 0x9000 : 0x6300);
                }
                case 0x20:
                    return verify(c.data);
                case 0x5E: {
                    // old PIN, FF, new PIN
                    int i = 0;
                    while (i < c.data.length && c.data[i] != (byte) 0xFF) {
                        i++;
                    }
                    byte[] r = verify(Arrays.copyOf(c.data, i));
                    if (r[0] == (byte) 0x90 && i + 1 < c.data.length) {
                        pin = toHex(Arrays.copyOfRange(c.data, i + 1, c.data.length));
                    }
                    return r;
                }
                default:
                    return sw(0x6D00);
            }
        }

        private byte[] verify(byte[] given) {
            if (pinTries <= 0) {
                return sw(0x6983);
            }
            if (toHex(given).equalsIgnoreCase(pin)) {
                pinTries = 3;
                return sw(0x9000);
            }
            pinTries--;
            return sw(0x63C0 | pinTries);
        }
    }

    /** One command APDU: CLA INS P1 P2 [Lc data] [Le]. */
    private static final class Command {
        final int cla, ins, p1, p2, le;
        final byte[] data;

        Command(byte[] a) {
            cla = a[0] & 0xFF;
            ins = a[1] & 0xFF;
            p1 = a[2] & 0xFF;
            p2 = a[3] & 0xFF;
            int lc = a.length > 5 ? a[4] & 0xFF : 0;
            data = Arrays.copyOfRange(a, Math.min(5, a.length), Math.min(5 + lc, a.length));
            le = a.length == 5 ? a[4] & 0xFF : a.length > 5 + lc ? a[5 + lc] & 0xFF : 0;
        }

        /** At most Le bytes of the content (Le 0: all of it), then 9000. */
        byte[] read(byte[] content) {
            int n = le == 0 ? content.length : Math.min(le, content.length);
            byte[] r = new byte[n + 2];
            System.arraycopy(content, 0, r, 0, n);
            r[n] = (byte) 0x90;
            return r;
        }
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
}
