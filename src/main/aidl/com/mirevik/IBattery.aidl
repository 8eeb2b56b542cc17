package com.mirevik;

interface IBattery {
    int getPercent();
    void stopNotification();
}
