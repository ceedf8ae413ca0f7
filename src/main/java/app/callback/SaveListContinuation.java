package app.callback;

import java.util.List;

/**
 * Holds suspension state for ListAppendCollector.appendTo.
 */
public final class SaveListContinuation extends Jc.c_2 {
    public int label;
    public List list;
    public final ListAppendCollector owner;
    public Object result;

    public SaveListContinuation(ListAppendCollector owner, Hc.d_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits, then resumes appendTo with a null
        // list argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.appendTo(null, this);
    }
}
