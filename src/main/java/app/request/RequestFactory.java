package app.request;

import app.campground2.CampgroundDetailLoader;

import work.constraints.ConstraintFlowBody;

public final class RequestFactory {
    public final ConstraintFlowBody create(String first, String second, boolean flag) {
        // The loader takes second before first. Keep this order if the parameters change.
        return new ConstraintFlowBody(new CampgroundDetailLoader(second, first, flag, null, 1));
    }
}
