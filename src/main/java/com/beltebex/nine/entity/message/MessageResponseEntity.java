/*
 * Exposes the parsed messages only through getList, which hands back the stored list and yields
 * null when none arrived.
 */
package com.beltebex.nine.entity.message;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to the user's messages.
 */
public class MessageResponseEntity extends BaseHttpResponseEntity {
    private ArrayList<MessageEntity> list;

    public ArrayList<MessageEntity> getList() {
        return list;
    }
}
