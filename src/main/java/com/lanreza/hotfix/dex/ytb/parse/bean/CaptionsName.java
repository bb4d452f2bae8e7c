package com.lanreza.hotfix.dex.ytb.parse.bean;

/**
 * The name part of a caption track. No field of it is read.
 */
public class CaptionsName {
}
