/*
 * Continuation frame for FileWriter.writeFile that carries the method's saved locals and label. On
 * resumption the incoming result goes to savedResult, the label gets its top bit set, and
 * writeFile is called again with itself.
 */
package app.file;

import ze.C_2;
import ze.u_2;

public final class SyncContinuationI extends Jc.c_2 {
    public C_2 savedSource;
    public u_2 savedFirst;
    public u_2 savedSecond;
    public Object savedResult;
    public int label;
    public final FileWriter owner;

    public SyncContinuationI(FileWriter fileWriter, Jc.c_2 continuation) {
        super(continuation);
        this.owner = fileWriter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        // flag the label as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeFile(null, this);
    }
}
