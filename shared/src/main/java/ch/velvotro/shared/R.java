package ch.velvotro.shared;

public final class R {

	public static final class string {
		public static final int app_name = 0x7f09000a;
	}
	public static final class drawable{
		public static final int ic_launcher=2130837535;
	}
}
