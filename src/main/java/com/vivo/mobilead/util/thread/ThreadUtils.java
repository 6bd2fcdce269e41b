package com.vivo.mobilead.util.thread;

public class ThreadUtils extends ThreadUtils2 {
}
