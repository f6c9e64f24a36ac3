package com.selrilia.pushlib;

import java.io.Serializable;

public class PushInfo implements Serializable{
  /**
   * Stored in ".pus" files. Changing this value makes existing files unreadable.
   */
  private static final long serialVersionUID = -6403831888884770754L;
  String messageId = "0";   //푸시키
  String type;              //푸시타입
  String sound = "default";
  String title = "";        //푸시 메시지 타이틀
  String message = "";      //푸시 메시지 내용
  long when;
  String customData = "";
  private String userId;
} //PushInfo
