// Stand-in for the Newland framework's NLUART3Manager service (not served here): the UART3 port, valid while open.
package android.newland;

public class NLUART3Manager extends AnalogSerialManager {
    public boolean isValid() {
        return opened;
    }
}
