/*
 * Parses time spans written as [days.]hh:mm:ss into a total number of seconds, both as static
 * helpers and as a read-only Gson adapter for Integer fields. The two-argument convert falls back
 * to a default for null or unparsable input. The one-argument form and the adapter's read throw on
 * a bad format.
 */
package resto.transport.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSpanToIntervalConverter extends TypeAdapter<Integer>
{
	private static final Logger log = LoggerFactory.getLogger(TimeSpanToIntervalConverter.class);

	/**
	 * Days are optional and may have any number of digits. Hours, minutes and seconds need exactly
	 * two digits each and are not range checked, so "00:75:00" is accepted as 4500 seconds.
	 */
	private static final Pattern PATTERN = Pattern.compile("((?<days>[0-9]+)\\.)?(?<hours>\\d\\d):(?<minutes>\\d\\d):(?<seconds>\\d\\d)");

	public static int convert(String interval)
	{
		Matcher matcher = PATTERN.matcher(interval);
		if (!matcher.matches())
		{
			throw new IllegalArgumentException(String.format("Incorrect timespan %s.", interval));
		}
		String rawDays = matcher.group("days");
		int days = rawDays == null ? 0 : Integer.parseInt(rawDays);
		int hours = Integer.parseInt(matcher.group("hours"));
		int minutes = Integer.parseInt(matcher.group("minutes"));
		int seconds = Integer.parseInt(matcher.group("seconds"));
		// Each part is turned into seconds and summed as ints, for example "1.02:03:04" gives
		// 86400 + 7200 + 180 + 4 = 93784.
		return (int) TimeUnit.SECONDS.convert(days, TimeUnit.DAYS)
				+ (int) TimeUnit.SECONDS.convert(hours, TimeUnit.HOURS)
				+ (int) TimeUnit.SECONDS.convert(minutes, TimeUnit.MINUTES)
				+ seconds;
	}

	public static int convert(@Nullable String interval, int defaultValue)
	{
		int result = defaultValue;
		if (interval == null)
		{
			return result;
		}
		try
		{
			result = convert(interval);
		}
		catch (Exception e)
		{
			// Any exception, including one from a malformed string, is logged and the default is
			// returned instead.
			log.error("Exception occurred while converting TimeSpan interval.", e);
		}
		return result;
	}

	@Override
	public Integer read(JsonReader reader) throws IOException
	{
		if (reader.peek() == JsonToken.NULL)
		{
			reader.nextNull();
			return null;
		}
		else
		{
			// Unlike the two-argument convert, a bad string here throws IllegalArgumentException
			// out of the Gson read.
			return convert(reader.nextString());
		}
	}

	@Override
	public void write(JsonWriter out, Integer value)
	{
		// Ничего не пишем назад.
	}
}
