/*
 * Builds a media primary image request from the media API with the two strings and the flag, and
 * wraps it in a ConstraintFlowBody with kind 2; createRequest just forwards to create.
 */
package app.request;

import com.seltalor.r1smobile.api.MediaAPIKt;

import work.constraints.ConstraintFlowBody;

public final class RequestFactory {
    public final ConstraintFlowBody<MediaPrimaryImage> create(String first, String second, boolean flag) {
        return new ConstraintFlowBody<>(MediaAPIKt.getMediaAPI().mediaPrimaryImage(first, second, flag), 2);
    }

    public final ConstraintFlowBody<MediaPrimaryImage> createRequest(String id, String type, boolean flag) {
        return create(id, type, flag);
    }
}
