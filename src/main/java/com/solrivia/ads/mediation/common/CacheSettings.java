/*
 * Holds a cache size and two thread counts given at construction. There are no setters, so the
 * values stay fixed once the object is built.
 */
package com.solrivia.ads.mediation.common;

public class CacheSettings {

    private int cacheSize;
    private int nthreads0;
    private int nthreads;

    public CacheSettings(int cacheSize, int nthreads0, int nthreads){
        this.cacheSize = cacheSize;
        this.nthreads0 = nthreads0;
        this.nthreads = nthreads;
    }

    public int getCacheSize(){
        return this.cacheSize;
    }

    public int getNthreads0(){
        return this.nthreads0;
    }

    public int getNthreads(){
        return this.nthreads;
    }
}
