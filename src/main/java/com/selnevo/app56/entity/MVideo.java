package com.selnevo.app56.entity;

/** A video of list type 4. */
public class MVideo extends MNew {
}
