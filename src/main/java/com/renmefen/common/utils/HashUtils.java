/*
 * Turns a string into a short code: the letter 'h' followed by four characters picked from a
 * character table by a hash of the input.
 */
package com.renmefen.common.utils;

public class  HashUtils {

	public static String toHash(String id){
		String[] I64BIT_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZqabcdefghijklmnopqrstuvwxyzq0123456789".split("");
	    int hash = 5381,i;

	    for(i = id.length()- 1; i > -1; i--){
		   // This works as hash = hash * 33 + char, starting at 5381 and walking from the last
		   // character to the first; int overflow simply wraps before the sign bit is masked off.
		   hash += (hash << 5) + id.charAt(i);
	   }
	   int value = hash & 0x7FFFFFFF;

	    String retValue = "";
	    for(i = 0; i<=5 ; i++){
	    	retValue += I64BIT_TABLE[value & 0x0000003F];
	    	// Each step shifts by only 4 bits while indexing with 6 bits, so neighbouring
	    	// characters share bits. Six characters are built, but only the first four are kept.
	    	value = value >> 4;
	    }
	    return 'h' + retValue.substring(0,4);
	}

	public static void main(String[] args) {
		System.out.println(HashUtils.toHash("rtr444444444ffffffff;!"));
	}
}
