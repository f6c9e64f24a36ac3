package com.selrilia.sswf.core.plugin;

/**
 * 화면 기능확장(플러그인)의 기본형. 화면을 띄울 때 함께 넘겨 등록한다.
 */
public interface BasePlugIn {
}
