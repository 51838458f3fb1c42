/*
 * Response with State defaulting to -1 and a file list that starts empty.
 */
package com.ixsazo.safe360.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFileListByTimeReturnModel {

    public int State = -1;
    public List<PhotoFileListByTimeModel> Items = new ArrayList<>();
}
