package com.ixsazo.safe360.model;

import java.io.Serializable;

/**
 * Common supertype of the request and reply models. It holds no fields: the subclasses declare
 * code/msg themselves, and Gson refuses a field name declared twice in one hierarchy.
 */
public class BaseModel implements Serializable {
}
