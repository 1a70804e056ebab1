package com.selnevo.app56.entity;

/** A picture set of list type 2. */
public class MPicture extends MNew {
}
