// Stand-in for the Facebook SDK's Sharer (stubs/signin): only its nested Result, passed to a share's onSuccess.
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
