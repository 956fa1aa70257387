// Stand-in for the Facebook SDK's ShareContent (stubs/signin): the abstract base of shareable content.
package com.facebook.share.model;

public abstract class ShareContent {
}
