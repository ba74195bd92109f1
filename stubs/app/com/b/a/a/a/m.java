// Stand-in for the licence checker's callback: a() allows, b() refuses, a(code) reports an error.
package com.b.a.a.a;

public interface m {
	void a();

	void b();

	void a(int errorCode);
}
