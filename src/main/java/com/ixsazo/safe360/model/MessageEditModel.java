/*
 * Update request that sets a state value on one message by id.
 */
package com.ixsazo.safe360.model;

public class MessageEditModel {

    /**
     * message_id : 1
     * state : 1
     */

    public int message_id;
    public int state;
}
