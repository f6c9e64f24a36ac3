// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	public final Uri contentUrl, imageUrl;
	public final String contentTitle, contentDescription;

	private ShareLinkContent(Builder b) {
		contentUrl = b.contentUrl;
		imageUrl = b.imageUrl;
		contentTitle = b.contentTitle;
		contentDescription = b.contentDescription;
	}

	public static final class Builder {
		private Uri contentUrl, imageUrl;
		private String contentTitle, contentDescription;

		public Builder setContentUrl(Uri uri) {
			contentUrl = uri;
			return this;
		}

		public Builder setImageUrl(Uri uri) {
			imageUrl = uri;
			return this;
		}

		public Builder setContentTitle(String title) {
			contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			contentDescription = description;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
