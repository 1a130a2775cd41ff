package com.onegravity.rteditor.bean;

/** The watermark drawn at the foot of the share image. */
public class ShareMarker extends ShareEntry {
}
