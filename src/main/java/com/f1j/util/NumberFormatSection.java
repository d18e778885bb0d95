package com.f1j.util;

import com.f1j.math.DecimalMath;

import java.io.Serializable;

/**
* This class constitutes one section of a number format.
*/
public class NumberFormatSection extends CharBuf implements ParseConstants, Serializable
{
	//Attributes for a number section
	//Format type: 0 general, 1 number, 2 currency, 3 date, 4 time, 5 percent,
	//6 fraction, 7 scientific, 8 text, 9 not yet known
	short type;
	//Index of the condition operator, 7 if there is none
	short	comparator;
	double compareValue;
	boolean hasZeroPad;
	boolean hasRepeatFill;
	boolean hasSign;
	boolean hasColor;
	boolean hasDate;
	boolean hasTime;
	boolean hasCondition;
	//Index of the color name, 8 for a numbered color, 9 if there is none
	short	colorIndex;
	int colorOffset;
	int scale;
	int fractionDigits;
	DigitSpec[] digits;

	NumberFormatSection()
	{
		digits = new DigitSpec[3];

		for (int i=0; i<3; i++)
			digits[i] = new DigitSpec();

		clear();
	} //NumberFormatSection

	//Resets a number format section
	public void clear()
	{
		super.clear();
		//Some default values
		type = 9;
		comparator = 7;
		compareValue = 0.0;
		hasZeroPad = false;
		hasRepeatFill = false;
		hasSign = false;
		hasColor = false;
		hasDate = false;
		hasTime = false;
		hasCondition = false;
		colorIndex = 9;
		colorOffset = 0;
		scale = 0;
		fractionDigits = 0;

		for (int i=0; i<3; i++)
			digits[i].clear();
	} //clear

	void copyFrom(NumberFormatSection source)
	{
		clear();

		type = source.type;
		comparator = source.comparator;
		compareValue = source.compareValue;
		hasZeroPad = source.hasZeroPad;
		hasRepeatFill = source.hasRepeatFill;
		hasSign = source.hasSign;
		hasColor = source.hasColor;
		hasDate = source.hasDate;
		hasTime = source.hasTime;
		hasCondition = source.hasCondition;
		colorIndex = source.colorIndex;
		colorOffset = source.colorOffset;
		scale = source.scale;
		fractionDigits = source.fractionDigits;

		for (int i=0; i<3; i++)
			digits[i].set(source.digits[i]);

		super.copyChars(source);
	} //copyFrom

	//We need a formatting section compare all attributes
	boolean equalsFormat(NumberFormatSection source)
	{
		boolean retVal=true;
		if( type != source.type
			|| comparator != source.comparator
			|| compareValue != source.compareValue
			|| hasZeroPad != source.hasZeroPad
			|| hasRepeatFill != source.hasRepeatFill
			|| hasSign != source.hasSign
			|| hasColor != source.hasColor
			|| hasDate != source.hasDate
			|| hasTime != source.hasTime
			|| hasCondition != source.hasCondition
			|| colorIndex != source.colorIndex
			|| colorOffset != source.colorOffset
			|| scale != source.scale
			|| fractionDigits != source.fractionDigits
			|| !super.sameChars( source ) )
				retVal = false;

		for ( int i=0; i<3; i++ )
			if ( !digits[i].sameAs( source.digits[i]) )
				retVal = false;

		return retVal;
	} //equalsFormat

	//This method renders a numeric value with the current parsed format.
	boolean formatNumber(Group workbook, FormatValue number,
		FormatOptions conversionParam, FormatBuffer buffer)
	{
		ExtendedLocaleInfo localeInfo = workbook.getExtendedLocaleInfo();
		FormatSymbols     symbols = FormatSymbols.get( workbook, localeInfo );

		WeightedChar     decimalPoint = localeInfo.m_ctDecimalSeparator;
		DoubleConverter  conversionData = workbook.formatD2D;
		DateTime    dateTimeData = workbook.formatDateTime;
		DigitOutput[]  digitsData = workbook.formatDigits;
		boolean  isNegative = false;
		//Set when a zero fraction is shown as blanks
		boolean  blankFraction = false;
		StringParser        parser = workbook.getStringParser(this);
		buffer.clear();

		if (hasColor)
		{
			buffer.m_bIsColorIndex = true;

			switch (colorIndex)
			{
			case 0:
				buffer.m_iColor = 4;
				break;
			case 1:
				buffer.m_iColor = 64;
				break;
			case 2:
				buffer.m_iColor = 69;
				break;
			case 3:
				buffer.m_iColor = 7;
				break;
			case 4:
				buffer.m_iColor = 70;
				break;
			case 5:
				buffer.m_iColor = 6;
				break;
			case 6:
				buffer.m_iColor = 5;
				break;
			case 7:
				buffer.m_iColor = 68;
				break;
			case 8:
				buffer.m_iColor = colorOffset + 8;
				break;
			default:
				buffer.m_bIsColorIndex = false;
				break;
			} //switch colorIndex
		}

		if (type != 3 && type != 4)
		{
			if (type != 8 && (type != 0 || number.kind == 1) && type != 0)
			{
				double value = number.value;

				//Scale the value
				if (scale != 0)
				{
					int exponent = -scale;

					if (exponent > 0)
					{
						value = value * DecimalMath.pow10(exponent);
					}
					else if (exponent == 0)
					{
						value = value;
					}
					else
					{
						value = value / DecimalMath.pow10(-exponent);
					}
				}

				//Reset digit output counters
				for (int i = 0; i < 3; i++)
				{
					digitsData[i].remaining = digits[i].count;
					digitsData[i].padded = digits[i].present;
					digitsData[i].grouping = digits[i].grouped;
					digitsData[i].clear();
				}

				//Fill the digit output counters for integer part and fraction part
				//or for mantissa and exponent
				if (type == 7)
				{
					conversionData.convert(
							value,
							digitsData[0].remaining + digitsData[1].remaining,
							0,
							true,
							digitsData[0].remaining);
					isNegative = conversionData.negative;
					digitsData[0].load(conversionData.firstPart);
					digitsData[1].load(conversionData.secondPart);
					digitsData[2].load(conversionData.thirdPart);
				}
				else if (type == 6)
				{
					conversionData.convertFraction(value, digits[0].count, digits[2].count, fractionDigits);
					isNegative = conversionData.negative;

					if (digitsData[0].remaining != 0
							&& (conversionData.whole != 0.0 || conversionData.numerator == 0.0))
					{
						workbook.init(conversionData.whole, conversionData.firstPart,
											localeInfo.m_ctDecimalSeparator);
						digitsData[0].load(conversionData.firstPart);
					}

					if (conversionData.numerator == 0.0 && digitsData[2].padded)
					{
						StringParser wholePart = digitsData[0];

						if (wholePart.pos < wholePart.end)
						{
							blankFraction = true;

							if (wholePart.pos >= wholePart.end)
							{
								isNegative = false;
							}
						}
					}

					if (!blankFraction)
					{
						workbook.init(conversionData.numerator, conversionData.secondPart, decimalPoint);
						digitsData[1].load(conversionData.secondPart);
						workbook.init(conversionData.denominator, conversionData.thirdPart, decimalPoint);
						digitsData[2].load(conversionData.thirdPart);
					}
				}
				else
				{
					conversionData.convert(value, digitsData[1].remaining, -1, true, 0);
					isNegative = conversionData.negative;
					digitsData[0].load(conversionData.firstPart);
					digitsData[1].load(conversionData.secondPart);
					digitsData[2].load(conversionData.thirdPart);
				}
			}
		}
		else
		{
			boolean inRange;

			if (hasDate)
			{
				if (hasTime)
				{
					inRange = dateTimeData.numberToDateTime(localeInfo, number.value, scale);
				}
				else
				{
					inRange = dateTimeData.numberToDate(localeInfo, number.value, scale);
				}
			}
			else
			{
				inRange = dateTimeData.numberToTime(number.value, scale);
			}

			if (!inRange)
			{
				int count = 255;
				buffer.reserve(count);

				while (count-- > 0)
				{
					buffer.buf[buffer.len++] = '#';
				}

				workbook.release(parser);
				return false;
			}
		}

		//Output the minus sign if necessary
		if (isNegative
				&&((comparator != 3)||(compareValue !=0.0)))
		{
			buffer.reserve(1);
			buffer.buf[buffer.len++] = '-';
		}

		//Do all parsed parts of the format
		while (true)
		{
			short token = (short) (parser.pos < parser.end
							? parser.chars[parser.pos++]
							: '\u0000');

			switch (token)
			{
			//Output the general format
			case 0:
			{
				if (number.kind == 1)
				{
					buffer.m_nGeneralValue = number.value;

					if (buffer.m_nGeneralValue < 0.0)
					{
						buffer.m_nGeneralValue = -buffer.m_nGeneralValue;

						if (comparator != 3 || compareValue != 0.0)
						{
							buffer.reserve(1);
							buffer.buf[buffer.len++] = '-';
						}
					}

					buffer.m_bIsGeneral = true;
					buffer.m_nGeneralPrecision = 10;
					buffer.m_nGeneralStart = buffer.len;
					conversionData.convert(buffer.m_nGeneralValue, 10, 10, true, 0);
					conversionData.appendGeneral(buffer, localeInfo.m_ctDecimalSeparator);
					buffer.m_nGeneralEnd = buffer.len;
					continue;
				}

				break;
			}

			//Output the digit placeholders '0', '#' and '?'
			case 1:
			case 2:
			case 3:
			{
				char numberPart = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				DigitOutput parsedNumber = digitsData[numberPart];
				int count = parsedNumber.end - parsedNumber.pos;

				//Dump the digits that have no placeholder of their own
				while (count > parsedNumber.remaining)
				{
					char chr = (parsedNumber.pos < parsedNumber.end)
									? parsedNumber.chars[parsedNumber.pos++]
									: '\u0000';
					buffer.reserve(1);
					buffer.buf[buffer.len++] = chr;
					count--;

					if (parsedNumber.grouping && count > 0 && count % 3 == 0)
					{
						buffer.reserve(1);
						buffer.buf[buffer.len++] = localeInfo.m_ctThousandsSeparator.ch;
					}
				}

				char chr = '\u0000';
				boolean    doWrite;
				boolean    zeroAsSpace = (type == 6) && (numberPart == '\u0002') && (token == 3);

				if (parsedNumber.padded || zeroAsSpace)
				{
					doWrite = count > 0;
				}
				else
				{
					doWrite = count == parsedNumber.remaining;
				}

				if (doWrite)
				{
					chr = (parsedNumber.pos < parsedNumber.end)
									? parsedNumber.chars[parsedNumber.pos++]
									: '\u0000';
				}
				else if ((token == 1) || ((numberPart == '\u0000') && (type == 6) && blankFraction))
				{
					chr = '0';
				}
				else if (token == 3)
				{
					chr = ' ';
				}

				if (chr != '\u0000')
				{
					if (chr == ' ')
					{
						buffer.addSpaceChar('0', buffer.len);
					}
					else
					{
						buffer.reserve(1);
						buffer.buf[buffer.len++] = chr;
					}

					count = parsedNumber.end - parsedNumber.pos;

					if (parsedNumber.grouping && (count > 0)
							&&(count % 3) == 0)
					{
						buffer.reserve(1);
						buffer.buf[buffer.len++] = localeInfo.m_ctThousandsSeparator.ch;
					}
				}

				parsedNumber.remaining--;
				continue;
			}

			//Output the taken decimal separator
			case 4:
			{
				StringParser mantissa = digitsData[0];

				for (int count = mantissa.end - mantissa.pos;
						count > 0; count--)
				{
					char chr = (mantissa.pos < mantissa.end)
									? mantissa.chars[mantissa.pos++]
									: '\u0000';
					buffer.reserve(1);
					buffer.buf[buffer.len++] = chr;
				}

				buffer.reserve(1);
				buffer.buf[buffer.len++] = localeInfo.m_ctDecimalSeparator.ch;
				continue;
			}

			//Output the current currency symbol
			case 5:
				buffer.append(localeInfo.m_stCurrencySymbol);
				continue;

			//Output the exponent symbol and its sign
			case 6:
			{
				char flags = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				char exponentChar = (flags & 1) != 0
						? Character.toLowerCase(symbols.exponent.ch)
						: symbols.exponent.ch;
				buffer.reserve(1);
				buffer.buf[buffer.len++] = exponentChar;

				if (conversionData.negativeExponent)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = '-';
					continue;
				}

				if ((flags & 2) != 0)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = '+';
				}

				continue;
			}

			//Output the percent sign
			case 7:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.percent.ch;
				continue;
			}

			//Output the fraction slash
			case 8:
			{
				if (blankFraction)
				{
					buffer.addSpaceChar(symbols.fractionSlash.ch, buffer.len);
					continue;
				}

				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.fractionSlash.ch;
				continue;
			}

			//Output a date or time component
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			{
				char tokenData = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				int value = 0;

				switch (token)
				{
				case 9:
					switch (tokenData)
					{
					case '\u0001':
					case '\u0002':
						value = dateTimeData.m_nMonth;
						break;

					case '\u0003':
					{
						short month = dateTimeData.m_nMonth;
						buffer.append(localeInfo.m_shortMonthNames[ month-1 ]);
						continue;
					}

					case '\u0004':
					{
						short month = dateTimeData.m_nMonth;
						buffer.append(localeInfo.m_longMonthNames[ month-1 ]);
						continue;
					}

					default:
					{
						//Only the first letter of the month name
						short month = dateTimeData.m_nMonth;
						buffer.append(localeInfo.m_longMonthNames[ month-1 ], 0, 1);
						continue;
					}
					} //switch tokenData

					break;

				case 10:
					switch (tokenData)
					{
					case '\u0001':
					case '\u0002':
						value = dateTimeData.m_nDay;
						break;

					case '\u0003':
					{
						short day = dateTimeData.m_nWeekday;
						buffer.append(localeInfo.m_shortDayNames[ day-1 ]);
						continue;
					}

					default:
					{
						short day = dateTimeData.m_nWeekday;
						buffer.append(localeInfo.m_longDayNames[ day-1 ]);
						continue;
					}
					} //switch tokenData

					break;

				case 11:
					if (buffer.m_bAllYearsYYYY)
					{
						tokenData = '\u0004';
					}

					value = tokenData >= '\u0003'
							? dateTimeData.m_nYear
							: dateTimeData.m_nYear % 100;
					break;

				case 12:
					//The hour token carries a flag for the 12-hour clock
					value = (parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000') != '\u0000'
							? dateTimeData.m_n12Hour
							: dateTimeData.m_nHour;
					break;

				case 13:
					value = dateTimeData.m_nMinute;
					break;

				case 14:
				case 28:
					if (token == 28)
					{
						int start = buffer.len;
						conversionData.appendDecimal(dateTimeData.getTotalSeconds(), buffer, decimalPoint);

						while (buffer.len - start < tokenData)
						{
							buffer.insert('0', start);
						}
					}
					else
					{
						buffer.appendPadded(dateTimeData.m_nSecond, tokenData);
					}

					if (scale != 0)
					{
						buffer.reserve(1);
						buffer.buf[buffer.len++] = localeInfo.m_ctDecimalSeparator.ch;
						buffer.appendPadded(dateTimeData.m_nMilliSecond, scale);
					}

					continue;

				case 26:
					value = dateTimeData.getTotalHours();
					break;

				case 27:
					value = dateTimeData.getTotalMinutes();
					break;

				case 29:
					switch (tokenData)
					{
					case '\u0001':
						buffer.append(dateTimeData.m_strShortEraName);
						continue;

					case '\u0002':
						buffer.append(dateTimeData.m_strMediumEraName);
						continue;

					default:
						buffer.append(dateTimeData.m_strLongEraName);
						continue;
					} //switch tokenData

				case 30:
					//First year of an era in the Japanese calendar
					if (dateTimeData.m_nEraYear == 1 &&
							localeInfo.m_eDateTimeType == 6)
					{
						buffer.reserve(1);
						buffer.buf[buffer.len++] = '\u5143';
						continue;
					}

					value = dateTimeData.m_nEraYear;
					break;

				case 31:
					switch (tokenData)
					{
					case '\u0003':
					{
						short day = dateTimeData.m_nWeekday;
						buffer.append(localeInfo.m_altShortDayNames[day-1]);
						continue;
					}

					default:
					{
						short day = dateTimeData.m_nWeekday;
						buffer.append(localeInfo.m_altLongDayNames[day-1]);
						continue;
					}
					} //switch tokenData

				default:
					break;
				} //switch

				buffer.appendPadded(value, tokenData);
				continue;
			}

			//Write the AM or the PM half of a parsed AM/PM word
			case 15:
			case 16:
			case 17:
			{
				char repeats = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				int wordStart = 0;
				int wordEnd = 0;
				int index = 0;

				while (index < repeats)
				{
					int at = index + parser.pos;

					if ((at >= 0 && at < parser.end ? parser.weights[at] : (short) 0) != 47)
					{
						index++;
						continue;
					}

					if (dateTimeData.m_nHour < 12)
					{
						wordEnd = index;
					}
					else
					{
						wordStart = index + 1;
						wordEnd = repeats;
					}

					break;
				}

				while (wordStart < wordEnd)
				{
					int at = wordStart++ + parser.pos;
					char character = at >= 0 && at < parser.end ? parser.chars[at] : '\u0000';
					buffer.reserve(1);
					buffer.buf[buffer.len++] = character;
				}

				parser.pos += repeats;
				continue;
			}

			//Output a literal character
			case 18:
			{
				char character = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				buffer.reserve(1);
				buffer.buf[buffer.len++] = character;
				continue;
			}

			//Output a quoted string
			case 19:
				buffer.appendFrom(parser, parser.pos < parser.end ? (int) parser.chars[parser.pos++] : 0);
				continue;

			//Output the text value
			case 20:
				break;

			//Remember the fill character and its position
			case 21:
				buffer.m_nFillPos = buffer.len;
				buffer.m_cFillChar = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				continue;

			//Output a space as wide as the next character
			case 22:
				buffer.addSpaceChar(parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000',
						buffer.len);
				continue;

			//Output the taken date separator
			case 23:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = localeInfo.m_ctDateSeparator.ch;
				continue;
			}

			//Output the taken time separator
			case 24:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = localeInfo.m_ctTimeSeparator.ch;
				continue;
			}

			//Output a bracketed currency string, skipping its locale id
			case 25:
				buffer.appendFrom(parser, parser.pos < parser.end ? (int) parser.chars[parser.pos++] : 0);
				parser.pos++;
				parser.pos++;
				continue;

			//Stop processing
			default:
				workbook.release(parser);
				return true;
			} //switch

			number.appendText(buffer, workbook, localeInfo);
		} //while true
	} //formatNumber

	//Tells the caller if the currently parsed format is suited to output floats/integers.
	boolean isDigitFormat()
	{
		return (type == 1)
					|| (type == 2)
					|| (type == 5)
					|| (type == 7)
					|| (type == 6);
	} //isDigitFormat

	/**
	 * Checks if a number matches the condition of this format section.
	 */
	boolean matches(FormatValue number)
	{
		boolean result = true;

		switch (comparator)
		{
		case 0:
		{
			if (number.value > compareValue)
			{
				result = false;
			}

			break;
		}

		case 1:
		{
			if (number.value < compareValue)
			{
				result = false;
			}

			break;
		}

		case 2:
		{
			if (number.value == compareValue)
			{
				result = false;
			}

			break;
		}

		case 3:
		{
			if (number.value >= compareValue)
			{
				result = false;
			}

			break;
		}

		case 4:
		{
			if (number.value != compareValue)
			{
				result = false;
			}

			break;
		}

		case 5:
		{
			if (number.value <= compareValue)
			{
				result = false;
			}

			break;
		}

		default:
		{
			break;
		}
		} //switch (comparator)

		return result;
	} //matches


	/**
	 * Parse a format section and store the intermediate code in this buffer.
	 * This is the most important method of NumberFormatSection.
	 */
	boolean parseFormat(Group workbook,
		StringParser     parser,
		BasicLocaleInfo localeInfo)
	{
		FormatSymbols     symbols = FormatSymbols.get(workbook, localeInfo);
		WeightTableBase  weightTable = parser.weightTable;
		//Start of this section in the format string
		int starting = parser.pos;
		boolean result = false;

		//The first pass prefers date and time symbols, the second one number symbols
		for (int pass = 0; pass < 2 && !result; pass++)
		{
			//Set once a '?' digit was seen in a fraction
			boolean spaceDigitSeen = false;
			parser.pos = starting;
			//Set once an AM/PM marker was seen
			int twelveHour = 0;
			//Position of the 12-hour flag of the last hour token
			int previous = -1;
			//Index into the digits array
			int arrayPos = 0;
			clear();
			cscan:
			while (true)
			{
				if (parser.matchWord(symbols.general.sortKey))
				{
					if (type == 9)
					{
						type = 0;
						reserve(1);
						super.buf[super.len++] = '\u0000';
						continue;
					}
				}
				else
				{
					short operator = parser.pos < parser.end ? parser.weights[parser.pos++] : (short) 0;

					if (operator != 0 && operator != symbols.sectionSeparator.weight)
					{
						for (int variant = pass; variant < pass + 2; variant++)
						{
							int cleanPass = variant % 2;

							if (operator == symbols.openBracket.weight)
							{
								bracket:
								{
									//Parse a currency string like [$EUR-407]
									if (parser.weights[parser.pos] == 36)
									{
										parser.pos++;
										reserve(1);
										super.buf[super.len++] = '\u0019';
										int stop = parser.indexOf((short) 45);
										int close = parser.indexOf((short) 93);

										if (close < stop || stop < 0)
										{
											stop = close;
										}

										if (stop >= 0)
										{
											int length = stop - parser.pos;

											if (length > 0)
											{
												if (cleanPass == 0 || type != 9 && !isDigitFormat())
												{
													break cscan;
												}

												type = 2;
											}

											reserve(1);
											super.buf[super.len++] = (char) length;
											reserve(length);
											Obj.arraycopy(parser.chars, parser.pos, super.buf, super.len, length);
											super.len += length;
											parser.pos = stop;
											int lcid = 0;

											//Parse a language identifier
											if (parser.weights[parser.pos] == 45)
											{
												parser.pos++;

												if (parser.parseNumber(-1))
												{
													lcid = parser.intValue;
												}
											}

											char lowPart = (char) lcid;
											reserve(1);
											super.buf[super.len++] = lowPart;
											char highPart = (char) (lcid >>> 16);
											reserve(1);
											super.buf[super.len++] = highPart;
											break bracket;
										}

										break cscan;
									}

									int operatorIndex = 0;

									options:
									while (true)
									{
										if (operatorIndex >= 6)
										{
											//Try to parse a color
											for (int i = 0; i < 9; i++)
											{
												if (parser.matchKeyword(symbols.colors[i].sortKey))
												{
													if (!hasColor)
													{
														hasColor = true;
														colorIndex = (short) i;

														if (colorIndex == 8 && parser.parseInteger())
														{
															if (parser.intValue < 1 || parser.intValue > 56)
															{
																break cscan;
															}

															colorOffset = parser.intValue - 1;
														}
													}

													break options;
												}
											}

											//Try to parse elapsed hours, minutes or seconds
											if (!parser.matchRepeated(symbols.hour) && !parser.matchRepeated(symbols.minute)
													&& !parser.matchRepeated(symbols.second) || cleanPass != 0
													|| type != 9 && type != 3)
											{
												break cscan;
											}

											type = 4;
											int at = -1 + parser.pos;
											short last = at >= 0 && at < parser.end ? parser.weights[at] : (short) 0;
											reserve(1);
											super.buf[super.len++] = (char) (last == symbols.hour.weight ? 26 : last == symbols.minute.weight ? 27 : 28);
											reserve(1);
											super.buf[super.len++] = (char) parser.count;

											if (last == symbols.second.weight && (parser.pos < parser.end ? parser.weights[parser.pos] : (short) 0)
													== localeInfo.m_ctDecimalSeparator.weight)
											{
												int after = 1 + parser.pos;

												if ((after >= 0 && after < parser.end ? parser.weights[after] : (short) 0) == symbols.zeroDigit.weight)
												{
													parser.pos++;

													if (!parser.matchRepeated(symbols.zeroDigit))
													{
														break cscan;
													}

													scale = parser.count;
												}
											}

											hasTime = true;
											break;
										}

										//Try to parse a condition
										if (parser.matchOperator(symbols.comparators[operatorIndex].sortKey))
										{
											if (comparator == 7)
											{
												hasCondition = true;
												comparator = (short) operatorIndex;

												if (parser.parseDouble((short) 48, localeInfo.m_ctDecimalSeparator.weight, false))
												{
													compareValue = parser.doubleValue;
												}

												break;
											}

											break cscan;
										}

										operatorIndex++;
									}
								}

								int close = parser.find(symbols.closeBracket);

								if (close >= 0)
								{
									parser.pos = close + 1;
									continue cscan;
								}

								break cscan;
							}

							if (operator == symbols.quote.weight)
							{
								//A quoted currency symbol
								if (cleanPass != 0 && parser.matchWord(localeInfo.m_stCurrencySymbol.sortKey))
								{
									if ((parser.pos < parser.end ? parser.weights[parser.pos++] : (short) 0) == symbols.quote.weight)
									{
										if (type != 9 && !isDigitFormat())
										{
											break cscan;
										}

										type = 2;
										reserve(1);
										super.buf[super.len++] = '\u0005';
										continue cscan;
									}

									parser.pos = parser.markPos;
								}

								reserve(1);
								super.buf[super.len++] = '\u0013';
								int close = parser.find(symbols.quote);

								if (close >= 0)
								{
									int length = close - parser.pos;
									reserve(1);
									super.buf[super.len++] = (char) length;
									reserve(length);
									Obj.arraycopy(parser.chars, parser.pos, super.buf, super.len, length);
									super.len += length;
									parser.pos = close + 1;
									continue cscan;
								}

								break cscan;
							}

							//A repeated fill character
							if (operator == symbols.fillMarker.weight)
							{
								if (!hasRepeatFill)
								{
									hasRepeatFill = true;
									reserve(1);
									super.buf[super.len++] = '\u0015';

									if (parser.pos < parser.end && parser.weights[parser.pos] != 0)
									{
										char character = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
										reserve(1);
										super.buf[super.len++] = character;
										continue cscan;
									}
								}

								break cscan;
							}

							//A space as wide as the next character
							if (operator == symbols.spaceMarker.weight)
							{
								reserve(1);
								super.buf[super.len++] = '\u0016';

								if (parser.pos < parser.end && parser.weights[parser.pos] != 0)
								{
									char character = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
									reserve(1);
									super.buf[super.len++] = character;
									continue cscan;
								}

								break cscan;
							}

							if (operator == localeInfo.m_ctUserEscape.weight)
							{
								if (parser.pos < parser.end)
								{
									reserve(1);
									super.buf[super.len++] = '\u0012';

									if ((parser.pos < parser.end ? parser.weights[parser.pos] : (short) 0) == 40)
									{
										hasSign = true;
									}

									char character = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
									reserve(1);
									super.buf[super.len++] = character;
									continue cscan;
								}

								break cscan;
							}

							if (cleanPass == 0)
							{
								//Separators for date and time
								if (operator == localeInfo.m_ctDateSeparator.weight && hasDate)
								{
									reserve(1);
									super.buf[super.len++] = '\u0017';
									continue cscan;
								}

								if (operator == localeInfo.m_ctTimeSeparator.weight && hasTime)
								{
									reserve(1);
									super.buf[super.len++] = '\u0018';
									continue cscan;
								}
							}
							else
							{
								//Try to parse a digit placeholder
								if (fractionDigits == 0
										&& (operator == symbols.zeroDigit.weight
										||    operator == symbols.optionalDigit.weight
										||    operator == symbols.spaceDigit.weight))
								{
									if (type == 9)
									{
										type = 1;
									}

									if (isDigitFormat())
									{
										char placeholder = (char) (operator == symbols.zeroDigit.weight ? 1
												: operator == symbols.optionalDigit.weight ? 2 : 3);
										reserve(1);
										super.buf[super.len++] = placeholder;

										if (type == 6)
										{
											if (fractionDigits != 0)
											{
												break cscan;
											}

											if (operator == symbols.spaceDigit.weight)
											{
												if (digits[2].count == 0)
												{
													digits[2].present = true;
												}

												spaceDigitSeen = true;
											}
											else if (spaceDigitSeen)
											{
												break cscan;
											}
										}

										reserve(1);
										super.buf[super.len++] = (char) arrayPos;
										digits[arrayPos].count++;
										continue cscan;
									}

									break cscan;
								}

								//Try to parse a fixed denominator
								if (type == 6 && fractionDigits == 0 && operator <= 57 && operator >= 48)
								{
									if (arrayPos == 2 && digits[2].count == 0)
									{
										digits[2].present = true;
										parser.pos--;
										int start = parser.pos;
										parser.parseInteger();
										fractionDigits = parser.intValue;
										digits[2].count = parser.pos - start;

										while (start++ < parser.pos)
										{
											reserve(1);
											super.buf[super.len++] = '\u0003';
											reserve(1);
											super.buf[super.len++] = '\u0002';
										}

										continue cscan;
									}

									break cscan;
								}

								//Try to parse a percent sign
								if (operator == symbols.percent.weight)
								{
									if (type != 9 && type != 1)
									{
										if (!isDigitFormat())
										{
											return false;
										}
									}
									else
									{
										type = 5;
									}

									scale -= 2;
									reserve(1);
									super.buf[super.len++] = '\u0007';
									continue cscan;
								}

								//Try to parse an exponent
								if (operator == symbols.exponent.weight)
								{
									if (type != 9 && !isDigitFormat())
									{
										break cscan;
									}

									type = 7;
									reserve(1);
									super.buf[super.len++] = '\u0006';
									short exponentWeight = symbols.exponent.weight;
									char flags = (char) (operator != exponentWeight
											&& (weightTable.getCompareWeight((char) operator) & 0x10000)
											!= (weightTable.getCompareWeight((char) exponentWeight) & 0x10000) ? 1 : 0);
									short sign = parser.pos < parser.end ? parser.weights[parser.pos++] : (short) 0;

									if (sign == 43)
									{
										flags |= 2;
									}
									else if (sign != 45)
									{
										break cscan;
									}

									reserve(1);
									super.buf[super.len++] = flags;
									arrayPos = 2;
									continue cscan;
								}

								//Try to parse a fraction slash
								if (type == 1 && arrayPos <= 0 && operator == symbols.fractionSlash.weight)
								{
									reserve(1);
									super.buf[super.len++] = '\b';
									type = 6;

									//The digits right before the slash are the numerator
									for (int length = 2; parser.pos - length >= starting; length++)
									{
										short character = parser.weights[parser.pos - length];

										if (character != symbols.zeroDigit.weight && character != symbols.optionalDigit.weight
												&& character != symbols.spaceDigit.weight)
										{
											break;
										}

										super.buf[super.len - (length - 1) * 2]++;
										digits[0].count--;
										digits[1].count++;
									}

									arrayPos = 2;
									continue cscan;
								}

								//Try to parse a text placeholder
								if (operator == symbols.textMarker.weight)
								{
									if (type == 9)
									{
										type = 8;
									}

									if (type == 8 && (comparator == 7 || comparator == 6))
									{
										reserve(1);
										super.buf[super.len++] = '\u0014';
										continue cscan;
									}

									break cscan;
								}

								//Try to parse a decimal point
								if (operator == localeInfo.m_ctDecimalSeparator.weight)
								{
									reserve(1);
									super.buf[super.len++] = '\u0004';

									if (arrayPos == 0)
									{
										arrayPos = 1;
										digits[1].present = true;
									}

									continue cscan;
								}

								//Try to parse a thousand separator
								if (operator == localeInfo.m_ctThousandsSeparator.weight)
								{
									int at = -2 + parser.pos;
									short character = at >= 0 && at < parser.end ? parser.weights[at] : (short) 0;

									if (character != symbols.zeroDigit.weight && character != symbols.optionalDigit.weight)
									{
										reserve(1);
										super.buf[super.len++] = '\u0012';
										int current = -1 + parser.pos;
										char literal = current >= 0 && current < parser.end ? parser.chars[current] : '\u0000';
										reserve(1);
										super.buf[super.len++] = literal;
										continue cscan;
									}

									short next = parser.pos < parser.end ? parser.weights[parser.pos] : (short) 0;

									//Trailing separators scale by thousands
									if (next != symbols.zeroDigit.weight && next != symbols.optionalDigit.weight)
									{
										while (true)
										{
											scale += 3;

											if (parser.weights[parser.pos] != localeInfo.m_ctThousandsSeparator.weight)
											{
												continue cscan;
											}

											parser.pos++;
										}
									}

									digits[0].grouped = true;
									continue cscan;
								}
							}

							parser.pos--;

							if (cleanPass == 0)
							{
								int length = 0;

								if (parser.matchWord(symbols.amPm.sortKey))
								{
									reserve(1);
									super.buf[super.len++] = '\u000f';
									length = -5;
								}
								else if (parser.matchWord(symbols.amPmShort.sortKey))
								{
									reserve(1);
									super.buf[super.len++] = '\u0010';
									length = -3;
								}
								else if (parser.matchWord(localeInfo.m_stAMPM.sortKey))
								{
									reserve(1);
									super.buf[super.len++] = '\u0011';
									length = -localeInfo.m_stAMPM.text.length;
								}

								if (length != 0)
								{
									reserve(1);
									super.buf[super.len++] = (char) -length;

									while (length < 0)
									{
										int at = length++ + parser.pos;
										char character = at >= 0 && at < parser.end ? parser.chars[at] : '\u0000';
										reserve(1);
										super.buf[super.len++] = character;
									}

									twelveHour = 1;

									//Switch a preceding hour to the 12-hour clock
									if (previous >= 0)
									{
										super.buf[previous] = '\u0001';
									}

									hasTime = true;

									if (type == 9 || type == 3)
									{
										type = 4;
									}

									if (type != 4)
									{
										break cscan;
									}

									continue cscan;
								}

								//Try time letters first when a time is expected
								boolean timeFirst = hasTime && parser.peekWeight() != localeInfo.m_ctDateSeparator.weight
										|| parser.peekWeight() == localeInfo.m_ctTimeSeparator.weight;

								for (int attempt = 0; attempt < 2; attempt++)
								{
									component:
									{
										if (timeFirst)
										{
											if (parser.matchRepeated(symbols.hour))
											{
												reserve(1);
												super.buf[super.len++] = '\f';
												reserve(1);
												super.buf[super.len++] = (char) (parser.count >= 2 ? 2 : 1);
												previous = super.len;
												reserve(1);
												super.buf[super.len++] = (char) twelveHour;
											}
											else if (parser.matchRepeated(symbols.minute))
											{
												reserve(1);
												super.buf[super.len++] = '\r';
												reserve(1);
												super.buf[super.len++] = (char) (parser.count >= 2 ? 2 : 1);
											}
											else
											{
												if (!parser.matchRepeated(symbols.second))
												{
													break component;
												}

												reserve(1);
												super.buf[super.len++] = '\u000e';
												reserve(1);
												super.buf[super.len++] = (char) (parser.count >= 2 ? 2 : 1);

												//Fractions of a second
												if ((parser.pos < parser.end ? parser.weights[parser.pos] : (short) 0)
														== localeInfo.m_ctDecimalSeparator.weight)
												{
													int after = 1 + parser.pos;

													if ((after >= 0 && after < parser.end ? parser.weights[after] : (short) 0) == symbols.zeroDigit.weight)
													{
														parser.pos++;

														if (!parser.matchRepeated(symbols.zeroDigit))
														{
															break cscan;
														}

														scale = parser.count;
													}
												}
											}

											hasTime = true;

											if (type == 9 || type == 3)
											{
												type = 4;
											}

											if (type != 4)
											{
												break cscan;
											}

											continue cscan;
										}

										if (parser.matchRepeated(symbols.year))
										{
											reserve(1);
											super.buf[super.len++] = '\u000b';
											reserve(1);
											super.buf[super.len++] = (char) (parser.count >= 3 ? 4 : 2);
										}
										else if (parser.matchRepeated(symbols.month))
										{
											reserve(1);
											super.buf[super.len++] = '\t';
											reserve(1);
											super.buf[super.len++] = (char) (parser.count >= 5 ? 5 : parser.count);
										}
										else if (parser.matchRepeated(symbols.day))
										{
											reserve(1);
											super.buf[super.len++] = '\n';
											reserve(1);
											super.buf[super.len++] = (char) (parser.count >= 4 ? 4 : parser.count);
										}
										else if (symbols.eraName.ch != '\uFFFD'
												&& parser.matchRepeated(symbols.eraName))
										{
											reserve(1);
											super.buf[super.len++] = '\u001d';
											reserve(1);
											super.buf[super.len++] = (char) (parser.count >= 3 ? 3 : parser.count);
										}
										else if (symbols.eraYear.ch != '\uFFFD'
												&& parser.matchRepeated(symbols.eraYear))
										{
											reserve(1);
											super.buf[super.len++] = '\u001e';
											reserve(1);
											super.buf[super.len++] = (char) (parser.count >= 2 ? 2 : 1);
										}
										else
										{
											if (symbols.altWeekday.ch == '\uFFFD' || !parser.matchRepeated(symbols.altWeekday))
											{
												break component;
											}

											reserve(1);
											super.buf[super.len++] = '\u001f';
											reserve(1);
											super.buf[super.len++] = (char) (parser.count >= 4 ? 4 : 3);
										}

										if (type == 9)
										{
											type = 3;
										}

										if (type != 3 && type != 4)
										{
											break cscan;
										}

										hasDate = true;
										continue cscan;
									}

									timeFirst = !timeFirst;
								} //for attempt
							}
							else if (parser.matchWord(localeInfo.m_stCurrencySymbol.sortKey))
							{
								if (type != 9 && !isDigitFormat())
								{
									break cscan;
								}

								type = 2;
								reserve(1);
								super.buf[super.len++] = '\u0005';
								continue cscan;
							}

							parser.pos++;
						} //for variant

						//Unknown characters are taken literally
						if ((localeInfo.m_lcidFormat & 0xF0000000) != 0x40000000)
						{
							reserve(1);
							super.buf[super.len++] = '\u0012';

							if (operator == 40)
							{
								hasSign = true;
							}

							int at = -1 + parser.pos;
							char character = at >= 0 && at < parser.end ? parser.chars[at] : '\u0000';
							reserve(1);
							super.buf[super.len++] = character;
							continue;
						}

						break;
					}

					//The section ended, check that it is complete
					if ((type != 6 || digits[2].count != 0) && (pass != 0 || hasDate || hasTime))
					{
						if (super.len == 0 && (hasCondition || hasColor))
						{
							type = 0;
							reserve(1);
							super.buf[super.len++] = '\u0000';
						}

						reserve(1);
						super.buf[super.len++] = ' ';

						if (type == 6 || type == 7)
						{
							scale = 0;
						}

						if (operator == symbols.sectionSeparator.weight)
						{
							parser.pos--;
						}

						result = true;
					}
				}

				break;
			} //while
		} //for pass

		return result;
	} //parseFormat

	//Rounds a value given by number. The number will only be rounded to the
	//precision given by all digits definitions - '0' and '?' signes on
	//the integral and fractional side.
	void roundValue(Group workbook,
		FormatValue number)
	{
		double value = number.value;

		if (value == 0.0)
		{
			return;
		}

		DoubleConverter  conversionData = workbook.formatD2D;
		int exponent = scale;
		int digitsCount;

		switch (type)
		{
		case 0:
		{
			digitsCount = 15;
			exponent = DecimalMath.exponentOf(value < 0.0 ? -value : value);
			break;
		}

		case 1:
		case 2:
		case 5:
		{
			digitsCount = digits[1].count;
			break;
		} //case

		case 6:
		{
			conversionData.convertFraction(value, digits[0].count,
											digits[2].count, fractionDigits);
			double result = conversionData.whole + (conversionData.numerator / conversionData.denominator);

			if (conversionData.negative)
			{
				result = -result;
			} //if

			number.value = result;
			return;
		} //case

		case 7:
		{
			digitsCount = digits[0].count + digits[1].count;
			exponent = DecimalMath.exponentOf(value < 0.0 ? -value : value);
			break;
		} //case

		default:
		{
			return;
		} //case
		} //switch (type)

		number.value = DecimalMath.roundTo(value, digitsCount - exponent);
	} //roundValue

	/**
	 * Generates a format string out of a parsed format.
	 * @param workbook Workbook reference needed for color match pattern.
	 * @param buffer Character buffer to generate format string in.
	 * @param localeInfo Various locale specific information.
	 */
	void writeFormat(Group workbook,
		CharBuf                  buffer,
		BasicLocaleInfo localeInfo)
	{
		StringParser        parser = workbook.getStringParser(this);
		FormatSymbols     symbols = FormatSymbols.get(workbook, localeInfo);
		boolean    sep = localeInfo.m_ctDateSeparator.weight == 47;
		//Count up all digit counters to know where to print separators
		int[]  digitCount = new int[3];
		int numberOfDigits = 0;

		for (int i = 0; i < 3; i++)
		{
			numberOfDigits += digitCount[i] = digits[i].count;
		}

		//Output color representation
		if (hasColor)
		{
			buffer.reserve(1);
			buffer.buf[buffer.len++] = symbols.openBracket.ch;
			buffer.append(symbols.colors[colorIndex]);

			if (colorIndex == 8)
			{
				buffer.appendInt(colorOffset + 1);
			}

			buffer.reserve(1);
			buffer.buf[buffer.len++] = symbols.closeBracket.ch;
		} //if

		//Output condition
		if (hasCondition)
		{
			buffer.reserve(1);
			buffer.buf[buffer.len++] = symbols.openBracket.ch;
			buffer.append(symbols.comparators[comparator]);
			workbook.append(compareValue, buffer, localeInfo.m_ctDecimalSeparator);
			buffer.reserve(1);
			buffer.buf[buffer.len++] = symbols.closeBracket.ch;
		} //if

		while (true)
		{
			short token = (short) (parser.pos < parser.end
					? parser.chars[parser.pos++]
					: '\u0000');

			switch (token)
			{
			case 0:
				buffer.append(symbols.general);
				continue;

			case 1:
			case 2:
			case 3:
			{
				char numberPart = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				boolean fixedDenominator = numberPart == '\u0002' && fractionDigits != 0;

				if (!fixedDenominator)
				{
					WeightedChar placeholder = token == 2 ? symbols.optionalDigit
							: token == 3 ? symbols.spaceDigit : symbols.zeroDigit;
					buffer.reserve(1);
					buffer.buf[buffer.len++] = placeholder.ch;
				}

				if (digitCount[numberPart] == 0 && numberPart == '\u0000')
				{
					numberPart++;
				}

				digitCount[numberPart]--;

				if (fixedDenominator)
				{
					if (digitCount[numberPart] == 0)
					{
						buffer.appendInt(fractionDigits);
					}
				}
				else if (digits[numberPart].grouped && digitCount[numberPart] != 0 && digitCount[numberPart] % 3 == 0)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = localeInfo.m_ctThousandsSeparator.ch;
				}

				//Trailing thousand separators for the scale
				if (--numberOfDigits == 0)
				{
					int separators = scale;

					if (type == 5)
					{
						separators += 2;
					}

					for (; separators > 0; separators -= 3)
					{
						buffer.reserve(1);
						buffer.buf[buffer.len++] = localeInfo.m_ctThousandsSeparator.ch;
					}
				}

				continue;
			}

			case 4:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = localeInfo.m_ctDecimalSeparator.ch;
				continue;
			}

			case 5:
			{
				if ((localeInfo.m_lcidFormat & 0xF0000000) == 0x40000000)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = symbols.quote.ch;
				}

				buffer.append(localeInfo.m_stCurrencySymbol);

				if ((localeInfo.m_lcidFormat & 0xF0000000) != 0x40000000)
				{
					continue;
				}

				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.quote.ch;
				continue;
			}

			case 6:
			{
				short flags = (short) (parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000');
				char exponentChar = (flags & 1) != 0 ? Character.toLowerCase(symbols.exponent.ch) : symbols.exponent.ch;
				buffer.reserve(1);
				buffer.buf[buffer.len++] = exponentChar;
				int signChar = (flags & 2) != 0 ? 43 : 45;
				buffer.reserve(1);
				buffer.buf[buffer.len++] = (char) signChar;
				continue;
			}

			case 7:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.percent.ch;
				continue;
			}

			case 8:
			{
				sep = symbols.fractionSlash.weight == 47;
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.fractionSlash.ch;
				continue;
			}

			case 9:
			case 10:
			case 11:
			case 29:
			case 30:
			case 31:
				sep = false;
				break;

			case 12:
			case 13:
			case 26:
			case 27:
				break;

			case 14:
			case 28:
			{
				if (token == 28)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = symbols.openBracket.ch;
				}

				int width = parser.pos < parser.end ? (int) parser.chars[parser.pos++] : 0;
				buffer.reserve(width);

				while (width-- > 0)
				{
					buffer.buf[buffer.len++] = symbols.second.ch;
				}

				if (token == 28)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = symbols.closeBracket.ch;
				}

				if (scale != 0)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = localeInfo.m_ctDecimalSeparator.ch;
					WeightedChar zero = symbols.zeroDigit;
					int sizeToTake = scale;
					buffer.reserve(sizeToTake);

					while (sizeToTake-- > 0)
					{
						buffer.buf[buffer.len++] = zero.ch;
					}
				}

				continue;
			}

			case 15:
			case 16:
			case 17:
				buffer.appendFrom(parser, parser.pos < parser.end ? (int) parser.chars[parser.pos++] : 0);
				continue;

			//A literal character, escaped where it could be read as a symbol
			case 18:
			{
				short character = parser.pos < parser.end ? parser.weights[parser.pos++] : (short) 0;
				boolean escape = (localeInfo.m_lcidFormat & 0xF0000000) == 0x40000000
						|| (localeInfo.m_lcidFormat & 0xF0000000) == 0x60000000;

				if (!escape && (character != 47 || sep))
				{
					WeightTableBase weightTable = WeightTable.getTable(workbook, localeInfo.m_lcidFormat);
					CharBuf reserved = !hasDate && !hasTime ? symbols.numberChars : symbols.dateChars;

					for (int i = 0; i < reserved.len; i++)
					{
						if (weightTable.getParseWeight(reserved.buf[i]) == character)
						{
							escape = true;
							break;
						}
					}
				}

				if (escape)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = localeInfo.m_ctUserEscape.ch;
				}

				int at = -1 + parser.pos;
				char literal = at >= 0 && at < parser.end ? parser.chars[at] : '\u0000';
				buffer.reserve(1);
				buffer.buf[buffer.len++] = literal;
				continue;
			}

			case 19:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.quote.ch;
				buffer.appendFrom(parser, parser.pos < parser.end ? (int) parser.chars[parser.pos++] : 0);
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.quote.ch;
				continue;
			}

			case 20:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.textMarker.ch;
				continue;
			}

			case 21:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.fillMarker.ch;
				char character = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				buffer.reserve(1);
				buffer.buf[buffer.len++] = character;
				continue;
			}

			case 22:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.spaceMarker.ch;
				char character = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
				buffer.reserve(1);
				buffer.buf[buffer.len++] = character;
				continue;
			}

			case 23:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = localeInfo.m_ctDateSeparator.ch;
				continue;
			}

			case 24:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = localeInfo.m_ctTimeSeparator.ch;
				continue;
			}

			//Currency string with an optional language identifier
			case 25:
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.openBracket.ch;
				buffer.reserve(1);
				buffer.buf[buffer.len++] = '$';
				buffer.appendFrom(parser, parser.pos < parser.end ? (int) parser.chars[parser.pos++] : 0);
				int lcid = (parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000')
						| (parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000') << 16;

				if (lcid != 0)
				{
					buffer.reserve(1);
					buffer.buf[buffer.len++] = '-';
					buffer.appendCode(lcid);
				}

				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.closeBracket.ch;
				continue;
			}

			default:
				workbook.release(parser);
				return;
			} //switch

			//Write a repeated date or time symbol
			boolean    isBrackets = false;
			char repeats = parser.pos < parser.end ? parser.chars[parser.pos++] : '\u0000';
			WeightedChar symbol = null;

			switch (token)
			{
			case 9:
				symbol = symbols.month;
				break;

			case 10:
				symbol = symbols.day;
				break;

			case 11:
				symbol = symbols.year;
				break;

			case 12:
				symbol = symbols.hour;
				//Skip the 12-hour flag
				parser.pos++;
				break;

			case 27:
				isBrackets = true;
			case 13:
				symbol = symbols.minute;
				break;

			case 26:
				isBrackets = true;
				symbol = symbols.hour;
				break;

			case 29:
				symbol = symbols.eraName;
				break;

			case 30:
				symbol = symbols.eraYear;
				break;

			case 31:
				symbol = symbols.altWeekday;
				break;

			default:
				break;
			} //switch

			if (isBrackets)
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.openBracket.ch;
			} //if

			int length = repeats;
			buffer.reserve(length);

			while (length-- > 0)
			{
				buffer.buf[buffer.len++] = symbol.ch;
			}

			if (isBrackets)
			{
				buffer.reserve(1);
				buffer.buf[buffer.len++] = symbols.closeBracket.ch;
			} //if
		} //while (true)
	} //writeFormat
} //class NumberFormatSection
