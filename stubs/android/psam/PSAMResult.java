// Stand-in for the PSAM framework's PSAMResult (not served here): the answer of a PSAM call.
package android.psam;

public class PSAMResult {
}
