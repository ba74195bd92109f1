// Stand-in for the pen scanner service's callback type: the calls that the service makes into the
// app, a(text, separator) with a scanned text among them.
package com.pen.service;

public abstract class DroidServiceCallback {
	public abstract void a(String result, String separator);

	public abstract void a();

	public abstract void a(int errorCode);

	public abstract void b();

	public abstract void c();

	public abstract void d();

	public abstract void e();

	public abstract void f();
}
