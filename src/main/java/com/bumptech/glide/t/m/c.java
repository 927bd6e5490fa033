package com.bumptech.glide.t.m;

/**
 * Whether a pooled object is back in its pool (Glide's StateVerifier under this fragment's short names): a.e_2
 * sets it when the pool hands the object out (false) and takes it back (true).
 */
public class c {
    private volatile boolean recycled;

    public void b(boolean recycled) {
        this.recycled = recycled;
    }
}
