/*
 * Holds a public list of image strings that stays null until assigned.
 */
package com.jalrirex.model;

import java.util.List;

public class AdImageStruct {
    public List<String> imgList;
}
