package com.pribetro.phonelive.voicelive.bean;

public class EnterUserInfo {
}
