/*
 * Holds a country name with its currency string and an item counter.
 */
package com.allenor.moneyprank;

public class alldata {

    String country ="", currency = "";
    int item=0;


    public alldata(String c , String cur){
        country = c;
        currency=cur;
    }

}
